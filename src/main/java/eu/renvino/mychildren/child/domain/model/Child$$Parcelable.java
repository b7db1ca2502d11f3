/*
 * Wraps a Child so Android can pass it in a Parcel, writing and reading its fields in one fixed
 * order. An IdentityCollection tracks instances already handled. On write, a repeated instance is
 * written only as its integer identity. On read, a known identity returns the existing object.
 * Nullable Long and Boolean fields are preceded by an int marker, -1 for null and 1 for present.
 */
package eu.renvino.mychildren.child.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Child$$Parcelable implements Parcelable, ParcelWrapper<Child> {

    public static final Parcelable.Creator<Child$$Parcelable> CREATOR = new Creator<Child$$Parcelable>() {
        public Child$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh identity map, so identities only have meaning
            // within one parcel.
            return new Child$$Parcelable(Child$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Child$$Parcelable[] newArray(int size) {
            return new Child$$Parcelable[size];
        }
    };
    private Child child;

    public Child$$Parcelable(Child child) {
        this.child = child;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.child, parcel, flags, new IdentityCollection());
    }

    public static void write(Child child, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this instance has not yet been written in this pass.
        int identity = identityMap.getKey(child);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The field order below must match read exactly; changing it on only one side
            // misaligns every later value.
            parcel.writeInt(identityMap.put(child));
            parcel.writeString(child.allergies);
            parcel.writeString(child.uid);
            parcel.writeString(child.bloodtype);
            if (child.birthdate == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(child.birthdate.longValue());
            }

            parcel.writeString(child.surname);
            parcel.writeString(child.members);
            parcel.writeString(child.name);
            parcel.writeString(child.photo);
            if (child.main == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(child.main.booleanValue() ? 1 : 0);
            }

            parcel.writeString(child.key);
        }
    }

    public int describeContents() {
        return 0;
    }

    public Child getParcel() {
        return this.child;
    }

    public static Child read(Parcel parcel, IdentityCollection identityMap) {
        Child child;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity means that object is still being built, so reaching it again is
            // a loop that stops deserialization.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            child = (Child) identityMap.get(identity);
        } else {
            // The new Child is registered under a reserved token before its fields are read, then
            // stored again under the written identity once it is complete.
            int token = identityMap.reserve();
            child = new Child();
            identityMap.put(token, child);
            child.allergies = parcel.readString();
            child.uid = parcel.readString();
            child.bloodtype = parcel.readString();
            // A marker of -1 gives null without reading a long; a marker of 1 is followed by the
            // long value.
            child.birthdate = (parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            child.surname = parcel.readString();
            child.members = parcel.readString();
            child.name = parcel.readString();
            child.photo = parcel.readString();
            child.main = (parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
            child.key = parcel.readString();
            identityMap.put(identity, child);
        }
        return child;
    }
}
