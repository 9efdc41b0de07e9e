/*
 * Writes an ImportantNumberDetails into an Android Parcel and rebuilds it. The wrapper stores one
 * model; writeToParcel sends it through the static write, and CREATOR sends a parcel through the
 * static read and wraps the returned object. An IdentityCollection, created anew for each of those
 * calls, pairs instances with integer keys. A repeated instance inside one pass is therefore
 * written as its key and read back as the same object.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImportantNumberDetails$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.ImportantNumberDetails> {

	private pl.minerex.metropolia.models.ImportantNumberDetails importantNumberDetails$$0;

	public ImportantNumberDetails$$Parcelable(pl.minerex.metropolia.models.ImportantNumberDetails importantNumberDetails$$2) {
		importantNumberDetails$$0 = importantNumberDetails$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(importantNumberDetails$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(final pl.minerex.metropolia.models.ImportantNumberDetails importantNumberDetails$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
		// getKey returns -1 when the instance has no key yet in this collection.
		int index$$2 = identityMap$$1.getKey(importantNumberDetails$$1);
		if (index$$2 != -1) {
			parcel$$1.writeInt(index$$2);
		} else {
			// The key from put is written first because read consumes it before any field.
			parcel$$1.writeInt(identityMap$$1.put(importantNumberDetails$$1));
			// All 17 fields are strings here, including categoryId, which is an int in
			// ImportantNumber. Their order must be mirrored exactly in read. A Parcel has no field
			// names, so any mismatch shifts every later value.
			parcel$$1.writeString(importantNumberDetails$$1.address);
			parcel$$1.writeString(importantNumberDetails$$1.latitude);
			parcel$$1.writeString(importantNumberDetails$$1.openingHours4);
			parcel$$1.writeString(importantNumberDetails$$1.openingHours3);
			parcel$$1.writeString(importantNumberDetails$$1.openingHours6);
			parcel$$1.writeString(importantNumberDetails$$1.openingHours5);
			parcel$$1.writeString(importantNumberDetails$$1.title);
			parcel$$1.writeString(importantNumberDetails$$1.openingHours2);
			parcel$$1.writeString(importantNumberDetails$$1.openingHours1);
			parcel$$1.writeString(importantNumberDetails$$1.photoUrl);
			parcel$$1.writeString(importantNumberDetails$$1.phone);
			parcel$$1.writeString(importantNumberDetails$$1.openingHours7);
			parcel$$1.writeString(importantNumberDetails$$1.id);
			parcel$$1.writeString(importantNumberDetails$$1.webpage);
			parcel$$1.writeString(importantNumberDetails$$1.categoryId);
			parcel$$1.writeString(importantNumberDetails$$1.email);
			parcel$$1.writeString(importantNumberDetails$$1.longitude);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public pl.minerex.metropolia.models.ImportantNumberDetails getParcel() {
		return importantNumberDetails$$0;
	}

	/**
	 * Android needs this static creator to rebuild the wrapper from a parcel; newArray allocates
	 * an array of the given size.
	 */
	public static final Parcelable.Creator<ImportantNumberDetails$$Parcelable> CREATOR = new Parcelable.Creator<ImportantNumberDetails$$Parcelable>() {

		@Override
		public pl.minerex.metropolia.models.ImportantNumberDetails$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new pl.minerex.metropolia.models.ImportantNumberDetails$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public pl.minerex.metropolia.models.ImportantNumberDetails$$Parcelable[] newArray(int size) {
			return new pl.minerex.metropolia.models.ImportantNumberDetails$$Parcelable[size];
		}
	};

	public static pl.minerex.metropolia.models.ImportantNumberDetails read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
		int key$$5 = parcel$$4.readInt();
		// A known key returns the instance already built for it. If that key is still only
		// reserved, the object is still being read, which means a reference loop, and reading
		// stops with an exception.
		if (identityMap$$2.containsKey(key$$5)) {
			if (identityMap$$2.isReserved(key$$5)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (pl.minerex.metropolia.models.ImportantNumberDetails) identityMap$$2.get(key$$5);
		}
		// A slot is reserved and the empty instance is stored there before any field is read.
		// After the last field, it is stored under the key read above.
		int localIndex$$3 = identityMap$$2.reserve();
		pl.minerex.metropolia.models.ImportantNumberDetails importantNumberDetails$$3 = new pl.minerex.metropolia.models.ImportantNumberDetails();
		identityMap$$2.put(localIndex$$3, importantNumberDetails$$3);
		importantNumberDetails$$3.address = parcel$$4.readString();
		importantNumberDetails$$3.latitude = parcel$$4.readString();
		importantNumberDetails$$3.openingHours4 = parcel$$4.readString();
		importantNumberDetails$$3.openingHours3 = parcel$$4.readString();
		importantNumberDetails$$3.openingHours6 = parcel$$4.readString();
		importantNumberDetails$$3.openingHours5 = parcel$$4.readString();
		importantNumberDetails$$3.title = parcel$$4.readString();
		importantNumberDetails$$3.openingHours2 = parcel$$4.readString();
		importantNumberDetails$$3.openingHours1 = parcel$$4.readString();
		importantNumberDetails$$3.photoUrl = parcel$$4.readString();
		importantNumberDetails$$3.phone = parcel$$4.readString();
		importantNumberDetails$$3.openingHours7 = parcel$$4.readString();
		importantNumberDetails$$3.id = parcel$$4.readString();
		importantNumberDetails$$3.webpage = parcel$$4.readString();
		importantNumberDetails$$3.categoryId = parcel$$4.readString();
		importantNumberDetails$$3.email = parcel$$4.readString();
		importantNumberDetails$$3.longitude = parcel$$4.readString();
		identityMap$$2.put(key$$5, importantNumberDetails$$3);
		return importantNumberDetails$$3;
	}
}
