/*
 * Carries an ArticleDetails through an Android Parcel with the identity-keyed format used across
 * this package: an int key, then six strings (imageUrl, adminId, link, id, text, title) the first
 * time an instance is written in a pass. writeToParcel and CREATOR each begin a fresh
 * IdentityCollection, and the static write and read must list the fields in the same order.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ArticleDetails$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.ArticleDetails> {

    private pl.minerex.metropolia.models.ArticleDetails articleDetails$$0;

    public ArticleDetails$$Parcelable(pl.minerex.metropolia.models.ArticleDetails articleDetails$$2) {
        articleDetails$$0 = articleDetails$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(articleDetails$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Repeated instances within one identityMap$$0 are written as their key only (getKey not -1),
     * so the reader can hand back the object it already built.
     */
    public static void write(pl.minerex.metropolia.models.ArticleDetails articleDetails$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(articleDetails$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(articleDetails$$1));
            parcel$$1.writeString(articleDetails$$1.imageUrl);
            parcel$$1.writeString(articleDetails$$1.adminId);
            parcel$$1.writeString(articleDetails$$1.link);
            parcel$$1.writeString(articleDetails$$1.id);
            parcel$$1.writeString(articleDetails$$1.text);
            parcel$$1.writeString(articleDetails$$1.title);
        }
    }

    @Override
    public int describeContents() {
        // Zero, because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public pl.minerex.metropolia.models.ArticleDetails getParcel() {
        return articleDetails$$0;
    }

    /**
     * Android's unparcel hook; read runs with a new IdentityCollection for each top-level object.
     */
    public static final Parcelable.Creator<pl.minerex.metropolia.models.ArticleDetails$$Parcelable> CREATOR = new Parcelable.Creator<pl.minerex.metropolia.models.ArticleDetails$$Parcelable>() {
        @Override
        public pl.minerex.metropolia.models.ArticleDetails$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new pl.minerex.metropolia.models.ArticleDetails$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public pl.minerex.metropolia.models.ArticleDetails$$Parcelable[] newArray(int size) {
            return new pl.minerex.metropolia.models.ArticleDetails$$Parcelable[size];
        }
    };

    /**
     * Resolves the leading key. A finished entry is returned as it is, an entry that is only
     * reserved throws because it is still being constructed, and an unknown key builds a new
     * ArticleDetails.
     */
    public static pl.minerex.metropolia.models.ArticleDetails read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.minerex.metropolia.models.ArticleDetails) identityMap$$1.get(identity$$1);
        } else {
            // Reserving and storing the blank object before reading fields registers it early; the
            // final put under the parcel's key is what later back references look up.
            int key$$1 = identityMap$$1.reserve();
            pl.minerex.metropolia.models.ArticleDetails articleDetails$$3 = new pl.minerex.metropolia.models.ArticleDetails();
            identityMap$$1.put(key$$1, articleDetails$$3);
            articleDetails$$3.imageUrl = parcel$$2.readString();
            articleDetails$$3.adminId = parcel$$2.readString();
            articleDetails$$3.link = parcel$$2.readString();
            articleDetails$$3.id = parcel$$2.readString();
            articleDetails$$3.text = parcel$$2.readString();
            articleDetails$$3.title = parcel$$2.readString();
            identityMap$$1.put(identity$$1, articleDetails$$3);
            return articleDetails$$3;
        }
    }
}
