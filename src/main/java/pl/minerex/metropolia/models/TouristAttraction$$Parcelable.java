/*
 * Packs a TouristAttraction into an Android Parcel as nine strings and unpacks it again. The
 * wrapper's writeToParcel and the CREATOR each start a new IdentityCollection and call the static
 * write or read. Those methods key every instance, so a repeat in one pass is sent as its key
 * only.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TouristAttraction$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.TouristAttraction> {

	private pl.minerex.metropolia.models.TouristAttraction touristAttraction$$0;

	public TouristAttraction$$Parcelable(pl.minerex.metropolia.models.TouristAttraction touristAttraction$$2) {
		touristAttraction$$0 = touristAttraction$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// The identity map lives only for this write, so keys do not carry over between parcels.
		write(touristAttraction$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(final pl.minerex.metropolia.models.TouristAttraction touristAttraction$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
		int index$$2 = identityMap$$1.getKey(touristAttraction$$1);
		if (index$$2 != -1) {
			parcel$$1.writeInt(index$$2);
		} else {
			// The new key comes first, since read takes an int before any field.
			parcel$$1.writeInt(identityMap$$1.put(touristAttraction$$1));
			// Each of the nine strings must sit at the same position as in read, and categoryId is
			// written as a string here. For example, swapping photoUrl and address on this side
			// only would make read put the address into photoUrl.
			parcel$$1.writeString(touristAttraction$$1.photoUrl);
			parcel$$1.writeString(touristAttraction$$1.address);
			parcel$$1.writeString(touristAttraction$$1.phone);
			parcel$$1.writeString(touristAttraction$$1.latitude);
			parcel$$1.writeString(touristAttraction$$1.id);
			parcel$$1.writeString(touristAttraction$$1.title);
			parcel$$1.writeString(touristAttraction$$1.categoryId);
			parcel$$1.writeString(touristAttraction$$1.thumbnailUrl);
			parcel$$1.writeString(touristAttraction$$1.longitude);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public pl.minerex.metropolia.models.TouristAttraction getParcel() {
		return touristAttraction$$0;
	}

	public static final Parcelable.Creator<TouristAttraction$$Parcelable> CREATOR = new Parcelable.Creator<TouristAttraction$$Parcelable>() {

		@Override
		public pl.minerex.metropolia.models.TouristAttraction$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new pl.minerex.metropolia.models.TouristAttraction$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public pl.minerex.metropolia.models.TouristAttraction$$Parcelable[] newArray(int size) {
			return new pl.minerex.metropolia.models.TouristAttraction$$Parcelable[size];
		}
	};

	public static pl.minerex.metropolia.models.TouristAttraction read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
		int key$$5 = parcel$$4.readInt();
		// A key seen before returns the existing attraction. If that key is still reserved, the
		// object is mid-build and an exception reports the loop.
		if (identityMap$$2.containsKey(key$$5)) {
			if (identityMap$$2.isReserved(key$$5)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (pl.minerex.metropolia.models.TouristAttraction) identityMap$$2.get(key$$5);
		}
		// The new attraction is stored under a reserved slot before its fields are read, and under
		// the incoming key after the last one.
		int localIndex$$3 = identityMap$$2.reserve();
		pl.minerex.metropolia.models.TouristAttraction touristAttraction$$3 = new pl.minerex.metropolia.models.TouristAttraction();
		identityMap$$2.put(localIndex$$3, touristAttraction$$3);
		touristAttraction$$3.photoUrl = parcel$$4.readString();
		touristAttraction$$3.address = parcel$$4.readString();
		touristAttraction$$3.phone = parcel$$4.readString();
		touristAttraction$$3.latitude = parcel$$4.readString();
		touristAttraction$$3.id = parcel$$4.readString();
		touristAttraction$$3.title = parcel$$4.readString();
		touristAttraction$$3.categoryId = parcel$$4.readString();
		touristAttraction$$3.thumbnailUrl = parcel$$4.readString();
		touristAttraction$$3.longitude = parcel$$4.readString();
		identityMap$$2.put(key$$5, touristAttraction$$3);
		return touristAttraction$$3;
	}
}
