package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a SeniorPartner through a Parcel. write and read both use the order tagId, address,
 * latitude, name, id, longitude.
 */
public class SeniorPartner$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.SeniorPartner> {

	private pl.minerex.metropolia.models.SeniorPartner seniorPartner$$0;

	public SeniorPartner$$Parcelable(pl.minerex.metropolia.models.SeniorPartner seniorPartner$$2) {
		seniorPartner$$0 = seniorPartner$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(seniorPartner$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * The first int is an identity index. A repeated instance is written as that index alone.
	 */
	public static void write(final pl.minerex.metropolia.models.SeniorPartner seniorPartner$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
		int index$$2 = identityMap$$1.getKey(seniorPartner$$1);
		if (index$$2 != -1) {
			parcel$$1.writeInt(index$$2);
		} else {
			// put returns the index that the reader will use as this object's key.
			parcel$$1.writeInt(identityMap$$1.put(seniorPartner$$1));
			parcel$$1.writeInt(seniorPartner$$1.tagId);
			parcel$$1.writeString(seniorPartner$$1.address);
			parcel$$1.writeString(seniorPartner$$1.latitude);
			parcel$$1.writeString(seniorPartner$$1.name);
			parcel$$1.writeString(seniorPartner$$1.id);
			parcel$$1.writeString(seniorPartner$$1.longitude);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public pl.minerex.metropolia.models.SeniorPartner getParcel() {
		return seniorPartner$$0;
	}

	public static final Parcelable.Creator<SeniorPartner$$Parcelable> CREATOR = new Parcelable.Creator<SeniorPartner$$Parcelable>() {

		@Override
		public pl.minerex.metropolia.models.SeniorPartner$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new pl.minerex.metropolia.models.SeniorPartner$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public pl.minerex.metropolia.models.SeniorPartner$$Parcelable[] newArray(int size) {
			return new pl.minerex.metropolia.models.SeniorPartner$$Parcelable[size];
		}
	};

	public static pl.minerex.metropolia.models.SeniorPartner read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
		int key$$5 = parcel$$4.readInt();
		if (identityMap$$2.containsKey(key$$5)) {
			// A reserved key means the object is still being read, which is a loop, so reading
			// stops with an exception.
			if (identityMap$$2.isReserved(key$$5)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (pl.minerex.metropolia.models.SeniorPartner) identityMap$$2.get(key$$5);
		}
		int localIndex$$3 = identityMap$$2.reserve();
		pl.minerex.metropolia.models.SeniorPartner seniorPartner$$3 = new pl.minerex.metropolia.models.SeniorPartner();
		identityMap$$2.put(localIndex$$3, seniorPartner$$3);
		seniorPartner$$3.tagId = parcel$$4.readInt();
		seniorPartner$$3.address = parcel$$4.readString();
		seniorPartner$$3.latitude = parcel$$4.readString();
		seniorPartner$$3.name = parcel$$4.readString();
		seniorPartner$$3.id = parcel$$4.readString();
		seniorPartner$$3.longitude = parcel$$4.readString();
		// Storing under the written key only after the fields are set lets later back-references
		// resolve.
		identityMap$$2.put(key$$5, seniorPartner$$3);
		return seniorPartner$$3;
	}
}
