/*
 * Moves an ImportantNumberCategory through an Android Parcel as two strings, name then id.
 * writeToParcel and CREATOR each start a new IdentityCollection and call the static write or read.
 * These methods key every instance, so a repeat within one pass is sent as its key alone.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImportantNumberCategory$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.ImportantNumberCategory> {

	private pl.minerex.metropolia.models.ImportantNumberCategory importantNumberCategory$$0;

	public ImportantNumberCategory$$Parcelable(pl.minerex.metropolia.models.ImportantNumberCategory importantNumberCategory$$2) {
		importantNumberCategory$$0 = importantNumberCategory$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(importantNumberCategory$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(final pl.minerex.metropolia.models.ImportantNumberCategory importantNumberCategory$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
		int index$$2 = identityMap$$1.getKey(importantNumberCategory$$1);
		// A value other than -1 means the instance was already written in this pass, so only its
		// key is written.
		if (index$$2 != -1) {
			parcel$$1.writeInt(index$$2);
		} else {
			parcel$$1.writeInt(identityMap$$1.put(importantNumberCategory$$1));
			// The order must match read: name, then id. Swapping one side alone would load the
			// name into id and the id into name.
			parcel$$1.writeString(importantNumberCategory$$1.name);
			parcel$$1.writeString(importantNumberCategory$$1.id);
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public pl.minerex.metropolia.models.ImportantNumberCategory getParcel() {
		return importantNumberCategory$$0;
	}

	public static final Parcelable.Creator<ImportantNumberCategory$$Parcelable> CREATOR = new Parcelable.Creator<ImportantNumberCategory$$Parcelable>() {

		@Override
		public pl.minerex.metropolia.models.ImportantNumberCategory$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new pl.minerex.metropolia.models.ImportantNumberCategory$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public pl.minerex.metropolia.models.ImportantNumberCategory$$Parcelable[] newArray(int size) {
			return new pl.minerex.metropolia.models.ImportantNumberCategory$$Parcelable[size];
		}
	};

	public static pl.minerex.metropolia.models.ImportantNumberCategory read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
		int key$$5 = parcel$$4.readInt();
		// A key that is already present returns the same instance, so shared references stay
		// shared. A key that is still reserved means that instance is mid-build, and the loop is
		// reported by exception.
		if (identityMap$$2.containsKey(key$$5)) {
			if (identityMap$$2.isReserved(key$$5)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			return (pl.minerex.metropolia.models.ImportantNumberCategory) identityMap$$2.get(key$$5);
		}
		// The instance is registered under a reserved slot before its fields are read. Once they
		// are set, it is registered under the key read above.
		int localIndex$$3 = identityMap$$2.reserve();
		pl.minerex.metropolia.models.ImportantNumberCategory importantNumberCategory$$3 = new pl.minerex.metropolia.models.ImportantNumberCategory();
		identityMap$$2.put(localIndex$$3, importantNumberCategory$$3);
		importantNumberCategory$$3.name = parcel$$4.readString();
		importantNumberCategory$$3.id = parcel$$4.readString();
		identityMap$$2.put(key$$5, importantNumberCategory$$3);
		return importantNumberCategory$$3;
	}
}
