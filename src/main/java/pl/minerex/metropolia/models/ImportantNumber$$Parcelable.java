/*
 * Turns an ImportantNumber into Parcel data and back. writeToParcel passes the wrapped model to
 * the static write, and CREATOR feeds a parcel to the static read and wraps the result. Both
 * static methods use an IdentityCollection that gives each instance an integer key, so an instance
 * met again in the same pass costs a single int. The field sequence in write and read is the only
 * thing that keeps the two in step.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImportantNumber$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.ImportantNumber> {

	private pl.minerex.metropolia.models.ImportantNumber importantNumber$$0;

	public ImportantNumber$$Parcelable(pl.minerex.metropolia.models.ImportantNumber importantNumber$$2) {
		importantNumber$$0 = importantNumber$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// A fresh IdentityCollection is made per call, so keys and back-references only span this
		// one write.
		write(importantNumber$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(final pl.minerex.metropolia.models.ImportantNumber importantNumber$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
		// getKey gives -1 for an instance not yet recorded in this collection.
		int index$$2 = identityMap$$1.getKey(importantNumber$$1);
		if (index$$2 != -1) {
			// Seen before in this pass: only the key goes out, and read maps it back to the
			// instance it already built.
			parcel$$1.writeInt(index$$2);
		} else {
			// put records the instance and returns its new key. The key comes before the fields
			// because read takes it first.
			parcel$$1.writeInt(identityMap$$1.put(importantNumber$$1));
			// Parcel data is positional, so the 18 strings and one int must follow the same order
			// as read. Moving or adding a line here without the matching change in read shifts
			// every later value. A null string comes back as null.
			parcel$$1.writeString(importantNumber$$1.website);
			parcel$$1.writeString(importantNumber$$1.address);
			parcel$$1.writeString(importantNumber$$1.latitude);
			parcel$$1.writeString(importantNumber$$1.openingHours4);
			parcel$$1.writeString(importantNumber$$1.openingHours3);
			parcel$$1.writeString(importantNumber$$1.description);
			parcel$$1.writeString(importantNumber$$1.openingHours6);
			parcel$$1.writeString(importantNumber$$1.openingHours5);
			parcel$$1.writeString(importantNumber$$1.title);
			parcel$$1.writeString(importantNumber$$1.openingHours2);
			parcel$$1.writeString(importantNumber$$1.openingHours1);
			parcel$$1.writeString(importantNumber$$1.photoUrl);
			parcel$$1.writeString(importantNumber$$1.phone);
			parcel$$1.writeString(importantNumber$$1.openingHours7);
			parcel$$1.writeString(importantNumber$$1.id);
			// This is written as an int, so read must use readInt at the same place.
			parcel$$1.writeInt(importantNumber$$1.categoryId);
			parcel$$1.writeString(importantNumber$$1.email);
			parcel$$1.writeString(importantNumber$$1.thumbnailUrl);
			parcel$$1.writeString(importantNumber$$1.longitude);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public pl.minerex.metropolia.models.ImportantNumber getParcel() {
		return importantNumber$$0;
	}

	/**
	 * Android calls this static field on the receiving side to rebuild the wrapper.
	 */
	public static final Parcelable.Creator<ImportantNumber$$Parcelable> CREATOR = new Parcelable.Creator<ImportantNumber$$Parcelable>() {

		@Override
		public pl.minerex.metropolia.models.ImportantNumber$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new pl.minerex.metropolia.models.ImportantNumber$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public pl.minerex.metropolia.models.ImportantNumber$$Parcelable[] newArray(int size) {
			return new pl.minerex.metropolia.models.ImportantNumber$$Parcelable[size];
		}
	};

	public static pl.minerex.metropolia.models.ImportantNumber read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
		int key$$5 = parcel$$4.readInt();
		if (identityMap$$2.containsKey(key$$5)) {
			// A key that is still reserved belongs to an instance being built, so meeting it again
			// means a reference loop, and reading stops with ParcelerRuntimeException.
			if (identityMap$$2.isReserved(key$$5)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (pl.minerex.metropolia.models.ImportantNumber) identityMap$$2.get(key$$5);
		}
		int localIndex$$3 = identityMap$$2.reserve();
		pl.minerex.metropolia.models.ImportantNumber importantNumber$$3 = new pl.minerex.metropolia.models.ImportantNumber();
		identityMap$$2.put(localIndex$$3, importantNumber$$3);
		importantNumber$$3.website = parcel$$4.readString();
		importantNumber$$3.address = parcel$$4.readString();
		importantNumber$$3.latitude = parcel$$4.readString();
		importantNumber$$3.openingHours4 = parcel$$4.readString();
		importantNumber$$3.openingHours3 = parcel$$4.readString();
		importantNumber$$3.description = parcel$$4.readString();
		importantNumber$$3.openingHours6 = parcel$$4.readString();
		importantNumber$$3.openingHours5 = parcel$$4.readString();
		importantNumber$$3.title = parcel$$4.readString();
		importantNumber$$3.openingHours2 = parcel$$4.readString();
		importantNumber$$3.openingHours1 = parcel$$4.readString();
		importantNumber$$3.photoUrl = parcel$$4.readString();
		importantNumber$$3.phone = parcel$$4.readString();
		importantNumber$$3.openingHours7 = parcel$$4.readString();
		importantNumber$$3.id = parcel$$4.readString();
		importantNumber$$3.categoryId = parcel$$4.readInt();
		importantNumber$$3.email = parcel$$4.readString();
		importantNumber$$3.thumbnailUrl = parcel$$4.readString();
		importantNumber$$3.longitude = parcel$$4.readString();
		identityMap$$2.put(key$$5, importantNumber$$3);
		return importantNumber$$3;
	}
}
