/*
 * Wraps a Measure so it can be written to and read from an Android Parcel, field by field in one
 * fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection, while the static
 * write and read take one in. A Measure already seen in that map is written as just its identity
 * number and read back as the same object. Each nullable boxed field is preceded by a marker int,
 * -1 for null and 1 for present. Read must therefore consume values in exactly the order and shape
 * that write emitted them.
 */
package eu.renvino.mychildren.measures.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Measure$$Parcelable
    implements Parcelable, ParcelWrapper<eu.renvino.mychildren.measures.domain.model.Measure>
{

  private eu.renvino.mychildren.measures.domain.model.Measure measure$$0;

  public Measure$$Parcelable(eu.renvino.mychildren.measures.domain.model.Measure measure$$2) {
    measure$$0 = measure$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new identity map per top-level write means identity sharing only reaches across this one
    // parcel write.
    write(measure$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(eu.renvino.mychildren.measures.domain.model.Measure measure$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 when this instance has not yet been recorded in this map.
    int identity$$1 = identityMap$$0 .getKey(measure$$1);
    if (identity$$1 != -1) {
      // An instance already written in this pass goes out as its identity number only, and read
      // resolves that number back to the earlier object.
      parcel$$1 .writeInt(identity$$1);
    } else {
      // First sighting: the instance is recorded and its new identity written, then the fields
      // follow in the order date, uid, author, weight, key, height, which read must mirror.
      parcel$$1 .writeInt(identityMap$$0 .put(measure$$1));
      if (measure$$1.date == null) {
        // A null date becomes the single int -1; a date of 1000 becomes the int 1 followed by the
        // long 1000.
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeLong(measure$$1.date.longValue());
      }
      parcel$$1 .writeString(measure$$1.uid);
      parcel$$1 .writeString(measure$$1.author);
      if (measure$$1.weight == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(measure$$1.weight.intValue());
      }
      parcel$$1 .writeString(measure$$1.key);
      if (measure$$1.height == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(measure$$1.height.intValue());
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public eu.renvino.mychildren.measures.domain.model.Measure getParcel() {
    return measure$$0;
  }

  /**
   * Reads the identity first and returns the already built object when the map knows it; otherwise
   * it creates a Measure and fills it from the parcel.
   */
  public static eu.renvino.mychildren.measures.domain.model.Measure read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$0 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$0)) {
      // A reserved identity belongs to an object that is still being filled in, so reaching it
      // again means a reference cycle that cannot be resolved.
      if (identityMap$$1 .isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((eu.renvino.mychildren.measures.domain.model.Measure) identityMap$$1 .get(identity$$0));
    }
    // The empty Measure is registered under a reserved slot before its fields are read, so the
    // reserved check above can catch a loop during field reading.
    int key$$0 = identityMap$$1 .reserve();
    eu.renvino.mychildren.measures.domain.model.Measure measure$$3 = new eu.renvino.mychildren.measures.domain.model.Measure();
    identityMap$$1 .put(key$$0, measure$$3);
    // A negative marker means null and no value follows; otherwise the value is read right after
    // the marker, matching the pairs written by write.
    measure$$3.date = ((parcel$$2 .readInt() < 0)?null:Long.valueOf(parcel$$2 .readLong()));
    measure$$3.uid = parcel$$2 .readString();
    measure$$3.author = parcel$$2 .readString();
    measure$$3.weight = ((parcel$$2 .readInt() < 0)?null:Integer.valueOf(parcel$$2 .readInt()));
    measure$$3.key = parcel$$2 .readString();
    measure$$3.height = ((parcel$$2 .readInt() < 0)?null:Integer.valueOf(parcel$$2 .readInt()));
    // Maps the identity taken from the parcel to the finished object, so later references to that
    // identity in the same read return this instance.
    identityMap$$1 .put(identity$$0, measure$$3);
    return measure$$3;
  }

  public static final Parcelable.Creator<Measure$$Parcelable> CREATOR = new Parcelable.Creator<Measure$$Parcelable> () {


    public Measure$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each unparcel starts from an empty identity map, matching the fresh map used in
      // writeToParcel.
      return new Measure$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    public Measure$$Parcelable[] newArray(int size) {
      return new Measure$$Parcelable[size] ;
    }

  }
  ;

}
