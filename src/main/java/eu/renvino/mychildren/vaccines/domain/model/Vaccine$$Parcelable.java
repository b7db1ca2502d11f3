/*
 * Wraps a Vaccine so it can be written to and rebuilt from an Android Parcel. The static write
 * puts an identity number first; if the same instance was already written through the same
 * IdentityCollection, only that number is written, otherwise a new number is followed by the
 * fields in a fixed order. The static read consumes exactly that order and returns the earlier
 * instance when it meets a number it has already seen. Any change to the field order in write must
 * be mirrored in read, or every later value is read from the wrong position.
 */
package eu.renvino.mychildren.vaccines.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Vaccine$$Parcelable
    implements Parcelable, ParcelWrapper<eu.renvino.mychildren.vaccines.domain.model.Vaccine>
{

  private eu.renvino.mychildren.vaccines.domain.model.Vaccine vaccine$$0;

  public Vaccine$$Parcelable(eu.renvino.mychildren.vaccines.domain.model.Vaccine vaccine$$2) {
    vaccine$$0 = vaccine$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per top-level write means identity numbers are shared only within
    // this one parcel.
    write(vaccine$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(eu.renvino.mychildren.vaccines.domain.model.Vaccine vaccine$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(vaccine$$1);
    if (identity$$0  != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(vaccine$$1));

      // A nullable Long is encoded as a marker int and then the value: a null date writes just -1,
      // while a date of 5 writes 1 and then the long 5.
      if (vaccine$$1 .date == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeLong(vaccine$$1 .date);
      }

      parcel$$1 .writeString(vaccine$$1 .uid);
      parcel$$1 .writeString(vaccine$$1 .author);
      parcel$$1 .writeString(vaccine$$1 .name);
      parcel$$1 .writeString(vaccine$$1 .description);
      // Type uses the same marker scheme as date, with the value written as an int.
      if (vaccine$$1 .type == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(vaccine$$1 .type);
      }

      parcel$$1 .writeString(vaccine$$1 .key);
    }
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public eu.renvino.mychildren.vaccines.domain.model.Vaccine getParcel() {
    return vaccine$$0;
  }

  public static eu.renvino.mychildren.vaccines.domain.model.Vaccine read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A reserved but unfilled slot means this instance is still being built further up the same
      // read, so returning it would hand out a half-read object.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((eu.renvino.mychildren.vaccines.domain.model.Vaccine) identityMap$$1 .get(identity$$1));
    } else {
      // The new instance is placed in a reserved slot before any field is read, and at the end it
      // is also stored under the number read from the parcel, so later occurrences of that number
      // return this object.
      int reservation$$0 = identityMap$$1 .reserve();
      eu.renvino.mychildren.vaccines.domain.model.Vaccine vaccine$$4 = new eu.renvino.mychildren.vaccines.domain.model.Vaccine();
      identityMap$$1 .put(reservation$$0, vaccine$$4);
      // Any negative marker yields null; otherwise the following long is the value.
      vaccine$$4 .date = parcel$$2 .readInt() < 0
          ? null
          : parcel$$2 .readLong();
      vaccine$$4 .uid = parcel$$2 .readString();
      vaccine$$4 .author = parcel$$2 .readString();
      vaccine$$4 .name = parcel$$2 .readString();
      vaccine$$4 .description = parcel$$2 .readString();
      vaccine$$4 .type = parcel$$2 .readInt() < 0
          ? null
          : parcel$$2 .readInt();
      vaccine$$4 .key = parcel$$2 .readString();
      eu.renvino.mychildren.vaccines.domain.model.Vaccine vaccine$$3 = vaccine$$4;
      identityMap$$1 .put(identity$$1, vaccine$$3);
      return vaccine$$3;
    }
  }

  public static final Parcelable.Creator<Vaccine$$Parcelable> CREATOR = new Parcelable.Creator<Vaccine$$Parcelable>() {
    @Override
    public Vaccine$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each unparcel starts a fresh IdentityCollection, matching the fresh one used in
      // writeToParcel.
      return new Vaccine$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public Vaccine$$Parcelable[] newArray(int size) {
      return new Vaccine$$Parcelable[size];
    }
  };
}
