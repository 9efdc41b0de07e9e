/*
 * Converts a SeniorPartnerTag to two Parcel strings and back. writeToParcel and CREATOR each open
 * a new IdentityCollection and pass it to the static write or read. Those methods give every
 * instance an integer key, which is written ahead of its fields.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SeniorPartnerTag$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.SeniorPartnerTag> {

	private pl.minerex.metropolia.models.SeniorPartnerTag seniorPartnerTag$$0;

	public SeniorPartnerTag$$Parcelable(pl.minerex.metropolia.models.SeniorPartnerTag seniorPartnerTag$$2) {
		seniorPartnerTag$$0 = seniorPartnerTag$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(seniorPartnerTag$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(final pl.minerex.metropolia.models.SeniorPartnerTag seniorPartnerTag$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
		// -1 means this collection has no key for the tag yet.
		int index$$2 = identityMap$$1.getKey(seniorPartnerTag$$1);
		if (index$$2 != -1) {
			// For a repeat within the same pass, the key alone is enough, because read returns the
			// instance it already made for that key.
			parcel$$1.writeInt(index$$2);
		} else {
			parcel$$1.writeInt(identityMap$$1.put(seniorPartnerTag$$1));
			// The fields go out as name then id, in the same order read uses. A null name or id is
			// written as null and read back as null.
			parcel$$1.writeString(seniorPartnerTag$$1.name);
			parcel$$1.writeString(seniorPartnerTag$$1.id);
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public pl.minerex.metropolia.models.SeniorPartnerTag getParcel() {
		return seniorPartnerTag$$0;
	}

	public static final Parcelable.Creator<SeniorPartnerTag$$Parcelable> CREATOR = new Parcelable.Creator<SeniorPartnerTag$$Parcelable>() {

		@Override
		public pl.minerex.metropolia.models.SeniorPartnerTag$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new pl.minerex.metropolia.models.SeniorPartnerTag$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public pl.minerex.metropolia.models.SeniorPartnerTag$$Parcelable[] newArray(int size) {
			return new pl.minerex.metropolia.models.SeniorPartnerTag$$Parcelable[size];
		}
	};

	public static pl.minerex.metropolia.models.SeniorPartnerTag read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
		int key$$5 = parcel$$4.readInt();
		if (identityMap$$2.containsKey(key$$5)) {
			// A key still marked reserved means the tag is being built while it is referenced
			// again, so reading stops with ParcelerRuntimeException.
			if (identityMap$$2.isReserved(key$$5)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (pl.minerex.metropolia.models.SeniorPartnerTag) identityMap$$2.get(key$$5);
		}
		// The tag is stored under a reserved slot first, then under the incoming key once both
		// fields are read.
		int localIndex$$3 = identityMap$$2.reserve();
		pl.minerex.metropolia.models.SeniorPartnerTag seniorPartnerTag$$3 = new pl.minerex.metropolia.models.SeniorPartnerTag();
		identityMap$$2.put(localIndex$$3, seniorPartnerTag$$3);
		seniorPartnerTag$$3.name = parcel$$4.readString();
		seniorPartnerTag$$3.id = parcel$$4.readString();
		identityMap$$2.put(key$$5, seniorPartnerTag$$3);
		return seniorPartnerTag$$3;
	}
}
