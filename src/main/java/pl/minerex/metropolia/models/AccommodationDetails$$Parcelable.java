/*
 * Moves an AccommodationDetails through an Android Parcel. The static write and read share a
 * format keyed by an IdentityCollection: an int identity key, then, only on an instance's first
 * appearance in a pass, eighteen string fields in a fixed order; writeToParcel and CREATOR each
 * start a new collection. It looks like Accommodation$$Parcelable, but the layout differs:
 * categoryId is a String here, webpage takes the place of website and there is no thumbnailUrl, so
 * the two parcels are not interchangeable.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AccommodationDetails$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.AccommodationDetails> {

    /**
     * Held by reference; getParcel returns this same object.
     */
    private pl.minerex.metropolia.models.AccommodationDetails accommodationDetails$$0;

    public AccommodationDetails$$Parcelable(pl.minerex.metropolia.models.AccommodationDetails accommodationDetails$$2) {
        accommodationDetails$$0 = accommodationDetails$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Fresh collection, so back references are detected only within this single write.
        write(accommodationDetails$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * When getKey finds the instance (result not -1), only its key is written; otherwise put
     * assigns a key that comes before the field values. Callers that share identityMap$$0 across
     * several objects get one copy of each repeated instance.
     */
    public static void write(pl.minerex.metropolia.models.AccommodationDetails accommodationDetails$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(accommodationDetails$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(accommodationDetails$$1));
            parcel$$1.writeString(accommodationDetails$$1.address);
            parcel$$1.writeString(accommodationDetails$$1.latitude);
            parcel$$1.writeString(accommodationDetails$$1.openingHours4);
            parcel$$1.writeString(accommodationDetails$$1.openingHours3);
            parcel$$1.writeString(accommodationDetails$$1.description);
            parcel$$1.writeString(accommodationDetails$$1.openingHours6);
            parcel$$1.writeString(accommodationDetails$$1.openingHours5);
            parcel$$1.writeString(accommodationDetails$$1.title);
            parcel$$1.writeString(accommodationDetails$$1.openingHours2);
            parcel$$1.writeString(accommodationDetails$$1.openingHours1);
            parcel$$1.writeString(accommodationDetails$$1.photoUrl);
            parcel$$1.writeString(accommodationDetails$$1.phone);
            parcel$$1.writeString(accommodationDetails$$1.openingHours7);
            parcel$$1.writeString(accommodationDetails$$1.id);
            parcel$$1.writeString(accommodationDetails$$1.webpage);
            // categoryId is written as a string, so read must use readString at this position,
            // unlike the int in Accommodation$$Parcelable.
            parcel$$1.writeString(accommodationDetails$$1.categoryId);
            parcel$$1.writeString(accommodationDetails$$1.email);
            parcel$$1.writeString(accommodationDetails$$1.longitude);
        }
    }

    @Override
    public int describeContents() {
        // None of the written values is a file descriptor, hence 0.
        return 0;
    }

    @Override
    public pl.minerex.metropolia.models.AccommodationDetails getParcel() {
        return accommodationDetails$$0;
    }

    /**
     * Entry point Android uses to unparcel; each new wrapper holds an object that read rebuilds
     * with its own IdentityCollection.
     */
    public static final Parcelable.Creator<pl.minerex.metropolia.models.AccommodationDetails$$Parcelable> CREATOR = new Parcelable.Creator<pl.minerex.metropolia.models.AccommodationDetails$$Parcelable>() {
        @Override
        public pl.minerex.metropolia.models.AccommodationDetails$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new pl.minerex.metropolia.models.AccommodationDetails$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public pl.minerex.metropolia.models.AccommodationDetails$$Parcelable[] newArray(int size) {
            return new pl.minerex.metropolia.models.AccommodationDetails$$Parcelable[size];
        }
    };

    /**
     * Reads the identity key first. A key already present either names an object still under
     * construction, which throws, or a finished one, which is returned as the same instance.
     */
    public static pl.minerex.metropolia.models.AccommodationDetails read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.minerex.metropolia.models.AccommodationDetails) identityMap$$1.get(identity$$1);
        } else {
            // Otherwise the key is reserved and filled with an empty object before the eighteen
            // strings are read in the order write emitted them; reading one out of order would
            // shift every later value into the wrong field.
            int key$$1 = identityMap$$1.reserve();
            pl.minerex.metropolia.models.AccommodationDetails accommodationDetails$$3 = new pl.minerex.metropolia.models.AccommodationDetails();
            identityMap$$1.put(key$$1, accommodationDetails$$3);
            accommodationDetails$$3.address = parcel$$2.readString();
            accommodationDetails$$3.latitude = parcel$$2.readString();
            accommodationDetails$$3.openingHours4 = parcel$$2.readString();
            accommodationDetails$$3.openingHours3 = parcel$$2.readString();
            accommodationDetails$$3.description = parcel$$2.readString();
            accommodationDetails$$3.openingHours6 = parcel$$2.readString();
            accommodationDetails$$3.openingHours5 = parcel$$2.readString();
            accommodationDetails$$3.title = parcel$$2.readString();
            accommodationDetails$$3.openingHours2 = parcel$$2.readString();
            accommodationDetails$$3.openingHours1 = parcel$$2.readString();
            accommodationDetails$$3.photoUrl = parcel$$2.readString();
            accommodationDetails$$3.phone = parcel$$2.readString();
            accommodationDetails$$3.openingHours7 = parcel$$2.readString();
            accommodationDetails$$3.id = parcel$$2.readString();
            accommodationDetails$$3.webpage = parcel$$2.readString();
            accommodationDetails$$3.categoryId = parcel$$2.readString();
            accommodationDetails$$3.email = parcel$$2.readString();
            accommodationDetails$$3.longitude = parcel$$2.readString();
            // Registering under the parcel's key lets later references in the same pass resolve to
            // this object.
            identityMap$$1.put(identity$$1, accommodationDetails$$3);
            return accommodationDetails$$3;
        }
    }
}
