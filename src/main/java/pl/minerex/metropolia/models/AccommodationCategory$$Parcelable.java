/*
 * Carries an AccommodationCategory through an Android Parcel using the same identity-keyed format
 * as the other wrappers in this package: an int key, then name and id as strings the first time an
 * instance is seen in a pass. writeToParcel and CREATOR each open a fresh IdentityCollection for
 * the static write and read, which must keep the two strings in the same order.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AccommodationCategory$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.AccommodationCategory> {

    private pl.minerex.metropolia.models.AccommodationCategory accommodationCategory$$0;

    public AccommodationCategory$$Parcelable(pl.minerex.metropolia.models.AccommodationCategory accommodationCategory$$2) {
        accommodationCategory$$0 = accommodationCategory$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(accommodationCategory$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes only the stored key when the instance was already written with this identityMap$$0
     * (getKey not -1); otherwise it registers the instance and writes the key followed by name,
     * then id.
     */
    public static void write(pl.minerex.metropolia.models.AccommodationCategory accommodationCategory$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(accommodationCategory$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(accommodationCategory$$1));
            parcel$$1.writeString(accommodationCategory$$1.name);
            parcel$$1.writeString(accommodationCategory$$1.id);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public pl.minerex.metropolia.models.AccommodationCategory getParcel() {
        return accommodationCategory$$0;
    }

    public static final Parcelable.Creator<pl.minerex.metropolia.models.AccommodationCategory$$Parcelable> CREATOR = new Parcelable.Creator<pl.minerex.metropolia.models.AccommodationCategory$$Parcelable>() {
        @Override
        public pl.minerex.metropolia.models.AccommodationCategory$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new pl.minerex.metropolia.models.AccommodationCategory$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public pl.minerex.metropolia.models.AccommodationCategory$$Parcelable[] newArray(int size) {
            return new pl.minerex.metropolia.models.AccommodationCategory$$Parcelable[size];
        }
    };

    /**
     * Mirror of write. A known key returns the earlier instance, a key that is only reserved
     * throws because that object is still under construction, and a new key builds a fresh
     * AccommodationCategory, reading name before id.
     */
    public static pl.minerex.metropolia.models.AccommodationCategory read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.minerex.metropolia.models.AccommodationCategory) identityMap$$1.get(identity$$1);
        } else {
            // Reserving the key and storing the empty instance registers the object before its
            // fields are read.
            int key$$1 = identityMap$$1.reserve();
            pl.minerex.metropolia.models.AccommodationCategory accommodationCategory$$3 = new pl.minerex.metropolia.models.AccommodationCategory();
            identityMap$$1.put(key$$1, accommodationCategory$$3);
            accommodationCategory$$3.name = parcel$$2.readString();
            accommodationCategory$$3.id = parcel$$2.readString();
            // Storing under the parcel's key makes later back references in the same pass return
            // this same object.
            identityMap$$1.put(identity$$1, accommodationCategory$$3);
            return accommodationCategory$$3;
        }
    }
}
