/*
 * Lets an Article travel in an Android Parcel. writeToParcel and CREATOR each open a new
 * IdentityCollection and call the static write and read, which exchange an int identity key
 * followed, on an instance's first appearance in the pass, by seven strings in the order date,
 * adminId, link, description, id, title, thumbnailUrl. Both methods must keep that order; changing
 * only one shifts values into the wrong fields.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Article$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.Article> {

    private pl.minerex.metropolia.models.Article article$$0;

    public Article$$Parcelable(pl.minerex.metropolia.models.Article article$$2) {
        article$$0 = article$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(article$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A known instance (getKey not -1) is written as its key alone; a new one is registered with
     * put, and its key precedes the field strings.
     */
    public static void write(pl.minerex.metropolia.models.Article article$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(article$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(article$$1));
            parcel$$1.writeString(article$$1.date);
            parcel$$1.writeString(article$$1.adminId);
            parcel$$1.writeString(article$$1.link);
            parcel$$1.writeString(article$$1.description);
            parcel$$1.writeString(article$$1.id);
            parcel$$1.writeString(article$$1.title);
            parcel$$1.writeString(article$$1.thumbnailUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public pl.minerex.metropolia.models.Article getParcel() {
        return article$$0;
    }

    /**
     * Android uses this to recreate the wrapper, with one IdentityCollection per top-level object.
     */
    public static final Parcelable.Creator<pl.minerex.metropolia.models.Article$$Parcelable> CREATOR = new Parcelable.Creator<pl.minerex.metropolia.models.Article$$Parcelable>() {
        @Override
        public pl.minerex.metropolia.models.Article$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new pl.minerex.metropolia.models.Article$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public pl.minerex.metropolia.models.Article$$Parcelable[] newArray(int size) {
            return new pl.minerex.metropolia.models.Article$$Parcelable[size];
        }
    };

    /**
     * Returns the earlier instance for a known key, throws for a key that is only reserved because
     * that object is still being built, and otherwise constructs a new Article.
     */
    public static pl.minerex.metropolia.models.Article read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.minerex.metropolia.models.Article) identityMap$$1.get(identity$$1);
        } else {
            // The new object is stored under a reserved key before its fields are read, then under
            // the parcel's key afterwards so later back references find it.
            int key$$1 = identityMap$$1.reserve();
            pl.minerex.metropolia.models.Article article$$3 = new pl.minerex.metropolia.models.Article();
            identityMap$$1.put(key$$1, article$$3);
            article$$3.date = parcel$$2.readString();
            article$$3.adminId = parcel$$2.readString();
            article$$3.link = parcel$$2.readString();
            article$$3.description = parcel$$2.readString();
            article$$3.id = parcel$$2.readString();
            article$$3.title = parcel$$2.readString();
            article$$3.thumbnailUrl = parcel$$2.readString();
            identityMap$$1.put(identity$$1, article$$3);
            return article$$3;
        }
    }
}
