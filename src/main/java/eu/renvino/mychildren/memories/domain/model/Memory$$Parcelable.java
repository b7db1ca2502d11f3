package eu.renvino.mychildren.memories.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Write and read must keep exactly the same field order; changing one without the other breaks
 * every stored parcel.
 */
public class Memory$$Parcelable implements Parcelable, ParcelWrapper<Memory> {

    public static final Parcelable.Creator<Memory$$Parcelable> CREATOR = new Creator<Memory$$Parcelable>() {
        public Memory$$Parcelable createFromParcel(Parcel parcel) {
            return new Memory$$Parcelable(Memory$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Memory$$Parcelable[] newArray(int size) {
            return new Memory$$Parcelable[size];
        }
    };
    private Memory memory;

    public Memory$$Parcelable(Memory memory) {
        this.memory = memory;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.memory, parcel, flags, new IdentityCollection());
    }

    public static void write(Memory memory, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(memory);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(memory));
            parcel.writeString(memory.uid);
            parcel.writeString(memory.author);
            parcel.writeString(memory.photo);
            parcel.writeString(memory.text);
            parcel.writeString(memory.child);
            // Nullable boxed values use a marker: -1 for null, 1 followed by the value.
            if (memory.date == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(memory.date.longValue());
            }

            parcel.writeString(memory.key);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Memory getParcel() {
        return this.memory;
    }

    public static Memory read(Parcel parcel, IdentityCollection identityMap) {
        Memory memory;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            memory = (Memory) identityMap.get(identity);
        } else {
            int token = identityMap.reserve();
            memory = new Memory();
            identityMap.put(token, memory);
            memory.uid = parcel.readString();
            memory.author = parcel.readString();
            memory.photo = parcel.readString();
            memory.text = parcel.readString();
            memory.child = parcel.readString();
            memory.date = (parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            memory.key = parcel.readString();
            identityMap.put(identity, memory);
        }
        return memory;
    }
}
