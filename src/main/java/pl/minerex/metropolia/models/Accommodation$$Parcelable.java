/*
 * Wraps an Accommodation so it can travel in an Android Parcel as a flat sequence of values.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and hand off to the static
 * write and read, which share one format: an int identity key, then either nothing more (the
 * instance was already written in this pass) or all nineteen field values in a fixed order. read
 * must consume values in exactly the order write emits them, so adding, removing or retyping a
 * field means changing both methods at the same position.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Accommodation$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.Accommodation> {

    /**
     * Held by reference, so getParcel returns the very object given to the constructor, and
     * writeToParcel records its fields as they are at write time.
     */
    private pl.minerex.metropolia.models.Accommodation accommodation$$0;

    public Accommodation$$Parcelable(pl.minerex.metropolia.models.Accommodation accommodation$$2) {
        accommodation$$0 = accommodation$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call means repeated instances are detected only within this
        // one top-level write.
        write(accommodation$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Static so a caller can share one identityMap$$0 across several objects. If getKey finds the
     * instance (result not -1), only that key is written; otherwise put assigns a new key, which
     * is written before the fields.
     */
    public static void write(pl.minerex.metropolia.models.Accommodation accommodation$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(accommodation$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(accommodation$$1));
            // This field order is the wire format and does not follow the declaration order in
            // Accommodation; read mirrors it line for line.
            parcel$$1.writeString(accommodation$$1.website);
            parcel$$1.writeString(accommodation$$1.address);
            parcel$$1.writeString(accommodation$$1.latitude);
            parcel$$1.writeString(accommodation$$1.openingHours4);
            parcel$$1.writeString(accommodation$$1.openingHours3);
            parcel$$1.writeString(accommodation$$1.description);
            parcel$$1.writeString(accommodation$$1.openingHours6);
            parcel$$1.writeString(accommodation$$1.openingHours5);
            parcel$$1.writeString(accommodation$$1.title);
            parcel$$1.writeString(accommodation$$1.openingHours2);
            parcel$$1.writeString(accommodation$$1.openingHours1);
            parcel$$1.writeString(accommodation$$1.photoUrl);
            parcel$$1.writeString(accommodation$$1.phone);
            parcel$$1.writeString(accommodation$$1.openingHours7);
            parcel$$1.writeString(accommodation$$1.id);
            // categoryId is the only int in the sequence, so read must use readInt at this
            // position; the String fields may be null, which writeString carries and readString
            // returns as null.
            parcel$$1.writeInt(accommodation$$1.categoryId);
            parcel$$1.writeString(accommodation$$1.email);
            parcel$$1.writeString(accommodation$$1.thumbnailUrl);
            parcel$$1.writeString(accommodation$$1.longitude);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public pl.minerex.metropolia.models.Accommodation getParcel() {
        return accommodation$$0;
    }

    /**
     * Android calls this to rebuild the wrapper on the receiving side, with one IdentityCollection
     * per top-level object.
     */
    public static final Parcelable.Creator<pl.minerex.metropolia.models.Accommodation$$Parcelable> CREATOR = new Parcelable.Creator<pl.minerex.metropolia.models.Accommodation$$Parcelable>() {
        @Override
        public pl.minerex.metropolia.models.Accommodation$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new pl.minerex.metropolia.models.Accommodation$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public pl.minerex.metropolia.models.Accommodation$$Parcelable[] newArray(int size) {
            return new pl.minerex.metropolia.models.Accommodation$$Parcelable[size];
        }
    };

    /**
     * Reads the identity key first. A known key refers back to an object built earlier in this
     * pass and returns that same instance; an unknown key builds a fresh Accommodation from the
     * next nineteen values.
     */
    public static pl.minerex.metropolia.models.Accommodation read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A key that is only reserved names an object still being built, which is treated as
            // an instance loop and rejected by throwing.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.minerex.metropolia.models.Accommodation) identityMap$$1.get(identity$$1);
        } else {
            // The empty object is stored under a reserved key before any field is read, then under
            // the parcel's key at the end so later back references resolve to it.
            int key$$1 = identityMap$$1.reserve();
            pl.minerex.metropolia.models.Accommodation accommodation$$3 = new pl.minerex.metropolia.models.Accommodation();
            identityMap$$1.put(key$$1, accommodation$$3);
            accommodation$$3.website = parcel$$2.readString();
            accommodation$$3.address = parcel$$2.readString();
            accommodation$$3.latitude = parcel$$2.readString();
            accommodation$$3.openingHours4 = parcel$$2.readString();
            accommodation$$3.openingHours3 = parcel$$2.readString();
            accommodation$$3.description = parcel$$2.readString();
            accommodation$$3.openingHours6 = parcel$$2.readString();
            accommodation$$3.openingHours5 = parcel$$2.readString();
            accommodation$$3.title = parcel$$2.readString();
            accommodation$$3.openingHours2 = parcel$$2.readString();
            accommodation$$3.openingHours1 = parcel$$2.readString();
            accommodation$$3.photoUrl = parcel$$2.readString();
            accommodation$$3.phone = parcel$$2.readString();
            accommodation$$3.openingHours7 = parcel$$2.readString();
            accommodation$$3.id = parcel$$2.readString();
            accommodation$$3.categoryId = parcel$$2.readInt();
            accommodation$$3.email = parcel$$2.readString();
            accommodation$$3.thumbnailUrl = parcel$$2.readString();
            accommodation$$3.longitude = parcel$$2.readString();
            identityMap$$1.put(identity$$1, accommodation$$3);
            return accommodation$$3;
        }
    }
}
