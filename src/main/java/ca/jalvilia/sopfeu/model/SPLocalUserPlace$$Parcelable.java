/*
 * Writes an SPLocalUserPlace into an Android Parcel and rebuilds it. The static write and read
 * routines must keep the same field order: city, regionID, name, then location. An
 * IdentityCollection gives each instance an integer key, so an instance met again is written as
 * its key alone and read back as the same reference. The constructor holds the instance for
 * writeToParcel, and CREATOR runs read when the parcel is opened; spUserPlace is not carried.
 */
package ca.jalvilia.sopfeu.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SPLocalUserPlace$$Parcelable implements Parcelable, ParcelWrapper<SPLocalUserPlace> {
  private SPLocalUserPlace sPLocalUserPlace$$0;

  public SPLocalUserPlace$$Parcelable(SPLocalUserPlace sPLocalUserPlace$$2) {
    sPLocalUserPlace$$0 = sPLocalUserPlace$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(sPLocalUserPlace$$0, parcel$$1, flags, new IdentityCollection());
  }

  /**
   * When the instance is already in the collection, only its key is written. Otherwise its new key
   * is written, followed by the four fields, with location written through its own Parcelable form
   * using the caller's flags.
   */
  public static void write(SPLocalUserPlace sPLocalUserPlace$$3, Parcel parcel$$4, int flags, IdentityCollection identityCollection$$1) {
    int key = identityCollection$$1.getKey(sPLocalUserPlace$$3);
    if (key != -1) {
       parcel$$4.writeInt(key);
    } else {
      parcel$$4.writeInt(identityCollection$$1.put(sPLocalUserPlace$$3));
      parcel$$4.writeString(sPLocalUserPlace$$3.city);
      parcel$$4.writeString(sPLocalUserPlace$$3.regionID);
      parcel$$4.writeString(sPLocalUserPlace$$3.name);
      parcel$$4.writeParcelable(sPLocalUserPlace$$3.location, flags);
    }
  }

  @Override
  public SPLocalUserPlace getParcel() {
    return sPLocalUserPlace$$0;
  }

  /**
   * The first int is the identity key. A key already present returns the earlier instance, while a
   * key that is still reserved means that instance is not yet finished, and this is reported as a
   * loop.
   */
  public static SPLocalUserPlace read(Parcel parcel$$5, IdentityCollection identityCollection$$2) {
    int id = parcel$$5.readInt();
    if (identityCollection$$2.containsKey(id)) {
      if (identityCollection$$2.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SPLocalUserPlace) identityCollection$$2.get(id);
    }

    // Reserving and filling the slot before the fields are read lets a nested reference to this
    // same instance resolve to it. The final put binds the instance under the key that was
    // written.
    int reservation$$0 = identityCollection$$2.reserve();
    SPLocalUserPlace sPLocalUserPlace$$1 = new SPLocalUserPlace();
    identityCollection$$2.put(reservation$$0, sPLocalUserPlace$$1);
    sPLocalUserPlace$$1.city = parcel$$5.readString();
    sPLocalUserPlace$$1.regionID = parcel$$5.readString();
    sPLocalUserPlace$$1.name = parcel$$5.readString();
    sPLocalUserPlace$$1.location = (Location)parcel$$5.readParcelable(SPLocalUserPlace$$Parcelable.class.getClassLoader());

    identityCollection$$2.put(id, sPLocalUserPlace$$1);
    return sPLocalUserPlace$$1;
  }

  /**
   * Each unparcel starts a fresh IdentityCollection, so shared identity holds only within one
   * parcel.
   */
  public static final Parcelable.Creator<SPLocalUserPlace$$Parcelable> CREATOR = new Creator<SPLocalUserPlace$$Parcelable>() {
    @Override
    public SPLocalUserPlace$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new SPLocalUserPlace$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public SPLocalUserPlace$$Parcelable[] newArray(int size) {
      return new SPLocalUserPlace$$Parcelable[size];
    }
  };
}
