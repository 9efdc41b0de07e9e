/*
 * Wraps a TouristAttractionDetails so it can travel through an Android Parcel, and rebuilds it on
 * the other side. write puts an identity key first, then the object's 18 string fields in a fixed
 * order, and read takes them back in exactly that order. Both directions share an
 * IdentityCollection for the whole parcel, so an instance that appears more than once is written
 * in full only once and comes back as the same object. CREATOR is the entry point Android uses to
 * rebuild the wrapper, and getParcel hands back the model.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TouristAttractionDetails$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.TouristAttractionDetails> {

    /**
     * The wrapped model. writeToParcel serializes it and getParcel returns it unchanged.
     */
    private pl.minerex.metropolia.models.TouristAttractionDetails touristAttractionDetails$$0;

    public TouristAttractionDetails$$Parcelable(pl.minerex.metropolia.models.TouristAttractionDetails touristAttractionDetails$$2) {
        touristAttractionDetails$$0 = touristAttractionDetails$$2;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection for each top-level write means repeated instances are tracked
        // only within this one parcel.
        write(touristAttractionDetails$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(pl.minerex.metropolia.models.TouristAttractionDetails touristAttractionDetails$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        // getKey returns -1 for an instance not yet written through this collection. Any other
        // value means the object is already in the parcel, so only its key is written and the
        // fields are skipped.
        int identity$$1 = identity$$0.getKey(touristAttractionDetails$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // put registers the instance and returns its key, which goes first so read can match
            // later references to it. writeString accepts null, and readString gives null back.
            parcel$$1.writeInt(identity$$0.put(touristAttractionDetails$$1));
            // The order of these 18 writes is the wire format. read consumes exactly the same
            // sequence, so adding, removing or reordering a field means changing both methods
            // together, or every later field lands in the wrong slot.
            parcel$$1.writeString(touristAttractionDetails$$1.address);
            parcel$$1.writeString(touristAttractionDetails$$1.latitude);
            parcel$$1.writeString(touristAttractionDetails$$1.openingHours4);
            parcel$$1.writeString(touristAttractionDetails$$1.openingHours3);
            parcel$$1.writeString(touristAttractionDetails$$1.description);
            parcel$$1.writeString(touristAttractionDetails$$1.openingHours6);
            parcel$$1.writeString(touristAttractionDetails$$1.openingHours5);
            parcel$$1.writeString(touristAttractionDetails$$1.title);
            parcel$$1.writeString(touristAttractionDetails$$1.openingHours2);
            parcel$$1.writeString(touristAttractionDetails$$1.openingHours1);
            parcel$$1.writeString(touristAttractionDetails$$1.photoUrl);
            parcel$$1.writeString(touristAttractionDetails$$1.phone);
            parcel$$1.writeString(touristAttractionDetails$$1.openingHours7);
            parcel$$1.writeString(touristAttractionDetails$$1.id);
            parcel$$1.writeString(touristAttractionDetails$$1.webpage);
            parcel$$1.writeString(touristAttractionDetails$$1.categoryId);
            parcel$$1.writeString(touristAttractionDetails$$1.email);
            parcel$$1.writeString(touristAttractionDetails$$1.longitude);
        }
    }

    @Override
    public pl.minerex.metropolia.models.TouristAttractionDetails getParcel() {
        return touristAttractionDetails$$0;
    }

    public static final Creator<TouristAttractionDetails$$Parcelable> CREATOR = new Creator<TouristAttractionDetails$$Parcelable>() {
        @Override
        public TouristAttractionDetails$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Reading also starts from an empty collection, mirroring writeToParcel, so keys from
            // one parcel never leak into another.
            return new TouristAttractionDetails$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public TouristAttractionDetails$$Parcelable[] newArray(int size) {
            return new TouristAttractionDetails$$Parcelable[size];
        }
    };

    public static pl.minerex.metropolia.models.TouristAttractionDetails read(android.os.Parcel parcel$$4, IdentityCollection identity$$2) {
        // The first int is the identity key that write put before the fields.
        int identity$$3 = parcel$$4.readInt();
        if (identity$$2.containsKey(identity$$3)) {
            // A key that is reserved but not yet filled belongs to an object still being built
            // further up the call chain. Returning it would hand back an incomplete instance, so
            // deserialization stops here.
            if (identity$$2.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // The key was seen earlier in this parcel, so the same instance is returned and no
            // fields are read, matching the key-only branch in write.
            return (pl.minerex.metropolia.models.TouristAttractionDetails) identity$$2.get(identity$$3);
        }
        // The instance is registered under a reserved key before its fields are read, so the loop
        // check above can see it while it is still being filled.
        int identity$$4 = identity$$2.reserve();
        pl.minerex.metropolia.models.TouristAttractionDetails touristAttractionDetails$$3 = new pl.minerex.metropolia.models.TouristAttractionDetails();
        identity$$2.put(identity$$4, touristAttractionDetails$$3);
        touristAttractionDetails$$3.address = parcel$$4.readString();
        touristAttractionDetails$$3.latitude = parcel$$4.readString();
        touristAttractionDetails$$3.openingHours4 = parcel$$4.readString();
        touristAttractionDetails$$3.openingHours3 = parcel$$4.readString();
        touristAttractionDetails$$3.description = parcel$$4.readString();
        touristAttractionDetails$$3.openingHours6 = parcel$$4.readString();
        touristAttractionDetails$$3.openingHours5 = parcel$$4.readString();
        touristAttractionDetails$$3.title = parcel$$4.readString();
        touristAttractionDetails$$3.openingHours2 = parcel$$4.readString();
        touristAttractionDetails$$3.openingHours1 = parcel$$4.readString();
        touristAttractionDetails$$3.photoUrl = parcel$$4.readString();
        touristAttractionDetails$$3.phone = parcel$$4.readString();
        touristAttractionDetails$$3.openingHours7 = parcel$$4.readString();
        touristAttractionDetails$$3.id = parcel$$4.readString();
        touristAttractionDetails$$3.webpage = parcel$$4.readString();
        touristAttractionDetails$$3.categoryId = parcel$$4.readString();
        touristAttractionDetails$$3.email = parcel$$4.readString();
        touristAttractionDetails$$3.longitude = parcel$$4.readString();
        // Mapping the key taken from the parcel to the finished instance lets later occurrences of
        // that key in the same parcel resolve to this object.
        identity$$2.put(identity$$3, touristAttractionDetails$$3);
        return touristAttractionDetails$$3;
    }
}
