/*
 * Parcels an MRegion as four strings and rebuilds it on read. The static write and read use an
 * IdentityCollection that keys each instance, so the same region met twice in one pass is written
 * and restored once.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MRegion$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.MRegion> {

	private pl.minerex.metropolia.models.MRegion mRegion$$0;

	public MRegion$$Parcelable(pl.minerex.metropolia.models.MRegion mRegion$$2) {
		mRegion$$0 = mRegion$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(mRegion$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(final pl.minerex.metropolia.models.MRegion mRegion$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
		// -1 from getKey means the region has not been written in this pass. Any other value is
		// written alone as a back-reference.
		int index$$2 = identityMap$$1.getKey(mRegion$$1);
		if (index$$2 != -1) {
			parcel$$1.writeInt(index$$2);
		} else {
			parcel$$1.writeInt(identityMap$$1.put(mRegion$$1));
			// The sequence imageUrl, name, description, id must equal the one in read, since the
			// Parcel stores values by position only.
			parcel$$1.writeString(mRegion$$1.imageUrl);
			parcel$$1.writeString(mRegion$$1.name);
			parcel$$1.writeString(mRegion$$1.description);
			parcel$$1.writeString(mRegion$$1.id);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public pl.minerex.metropolia.models.MRegion getParcel() {
		return mRegion$$0;
	}

	public static final Parcelable.Creator<MRegion$$Parcelable> CREATOR = new Parcelable.Creator<MRegion$$Parcelable>() {

		@Override
		public pl.minerex.metropolia.models.MRegion$$Parcelable createFromParcel(Parcel parcel$$3) {
			// Each parcel is read with its own new IdentityCollection.
			return new pl.minerex.metropolia.models.MRegion$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public pl.minerex.metropolia.models.MRegion$$Parcelable[] newArray(int size) {
			return new pl.minerex.metropolia.models.MRegion$$Parcelable[size];
		}
	};

	public static pl.minerex.metropolia.models.MRegion read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
		int key$$5 = parcel$$4.readInt();
		if (identityMap$$2.containsKey(key$$5)) {
			// A reserved key marks an instance still under construction. Meeting it again is a
			// loop, so reading aborts.
			if (identityMap$$2.isReserved(key$$5)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (pl.minerex.metropolia.models.MRegion) identityMap$$2.get(key$$5);
		}
		int localIndex$$3 = identityMap$$2.reserve();
		pl.minerex.metropolia.models.MRegion mRegion$$3 = new pl.minerex.metropolia.models.MRegion();
		// The region is registered under a reserved slot before its fields are read, then under
		// the incoming key afterwards.
		identityMap$$2.put(localIndex$$3, mRegion$$3);
		mRegion$$3.imageUrl = parcel$$4.readString();
		mRegion$$3.name = parcel$$4.readString();
		mRegion$$3.description = parcel$$4.readString();
		mRegion$$3.id = parcel$$4.readString();
		identityMap$$2.put(key$$5, mRegion$$3);
		return mRegion$$3;
	}
}
