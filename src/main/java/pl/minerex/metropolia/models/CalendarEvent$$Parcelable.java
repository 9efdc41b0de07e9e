/*
 * Moves a CalendarEvent through an Android Parcel as an int identity key followed, on the
 * instance's first appearance in a pass, by seven strings: date, regionId, link, description, id,
 * title, thumbnailUrl. writeToParcel and CREATOR each start a fresh IdentityCollection for the
 * static write and read, which must agree on that order. calendarDay is not among the written
 * values, so an unparcelled event has it null until setupCalendarDay runs again.
 */
package pl.minerex.metropolia.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CalendarEvent$$Parcelable implements Parcelable, ParcelWrapper<pl.minerex.metropolia.models.CalendarEvent> {

    private pl.minerex.metropolia.models.CalendarEvent calendarEvent$$0;

    public CalendarEvent$$Parcelable(pl.minerex.metropolia.models.CalendarEvent calendarEvent$$2) {
        calendarEvent$$0 = calendarEvent$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(calendarEvent$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Known instances (getKey not -1) are written as their key only; new ones get a key from put
     * that precedes the strings.
     */
    public static void write(pl.minerex.metropolia.models.CalendarEvent calendarEvent$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(calendarEvent$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(calendarEvent$$1));
            parcel$$1.writeString(calendarEvent$$1.date);
            parcel$$1.writeString(calendarEvent$$1.regionId);
            parcel$$1.writeString(calendarEvent$$1.link);
            parcel$$1.writeString(calendarEvent$$1.description);
            parcel$$1.writeString(calendarEvent$$1.id);
            parcel$$1.writeString(calendarEvent$$1.title);
            parcel$$1.writeString(calendarEvent$$1.thumbnailUrl);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public pl.minerex.metropolia.models.CalendarEvent getParcel() {
        return calendarEvent$$0;
    }

    /**
     * Android's hook for rebuilding the wrapper on the receiving side.
     */
    public static final Parcelable.Creator<pl.minerex.metropolia.models.CalendarEvent$$Parcelable> CREATOR = new Parcelable.Creator<pl.minerex.metropolia.models.CalendarEvent$$Parcelable>() {
        @Override
        public pl.minerex.metropolia.models.CalendarEvent$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new pl.minerex.metropolia.models.CalendarEvent$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public pl.minerex.metropolia.models.CalendarEvent$$Parcelable[] newArray(int size) {
            return new pl.minerex.metropolia.models.CalendarEvent$$Parcelable[size];
        }
    };

    /**
     * A key seen before returns the same object, unless it is only reserved, which means a loop
     * through an object still being built and makes this throw.
     */
    public static pl.minerex.metropolia.models.CalendarEvent read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.minerex.metropolia.models.CalendarEvent) identityMap$$1.get(identity$$1);
        } else {
            // New events are reserved and stored blank before the seven strings are read, then
            // stored under the parcel's key so later references in the pass resolve to them.
            int key$$1 = identityMap$$1.reserve();
            pl.minerex.metropolia.models.CalendarEvent calendarEvent$$3 = new pl.minerex.metropolia.models.CalendarEvent();
            identityMap$$1.put(key$$1, calendarEvent$$3);
            calendarEvent$$3.date = parcel$$2.readString();
            calendarEvent$$3.regionId = parcel$$2.readString();
            calendarEvent$$3.link = parcel$$2.readString();
            calendarEvent$$3.description = parcel$$2.readString();
            calendarEvent$$3.id = parcel$$2.readString();
            calendarEvent$$3.title = parcel$$2.readString();
            calendarEvent$$3.thumbnailUrl = parcel$$2.readString();
            identityMap$$1.put(identity$$1, calendarEvent$$3);
            return calendarEvent$$3;
        }
    }
}
