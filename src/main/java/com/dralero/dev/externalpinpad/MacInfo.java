/*
 * Holds three bytes (type, index, flag) and two strings (data, checksum) and carries them across
 * Android Parcels. writeToParcel and the Parcel constructor use the same field order, so a change
 * to one needs the same change in the other. CREATOR hands Parcel reads to MacInfoCreator, which
 * calls that constructor.
 */
package com.dralero.dev.externalpinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class MacInfo implements Parcelable
{
  /**
   * Raw-typed Creator; Android looks up this static field by its exact name when unparcelling.
   */
  public static final Parcelable.Creator CREATOR = new MacInfoCreator();
  public String checksum = null;
  public String data = null;
  public byte flag;
  public byte index;
  public byte type;

  public MacInfo(byte type, byte index, byte flag, String data, String checksum)
  {
    this.type = type;
    this.index = index;
    this.flag = flag;
    this.data = data;
    this.checksum = checksum;
  }

  /**
   * Reads the three bytes, then the two strings, in exactly the order writeToParcel writes them.
   */
  public MacInfo(Parcel parcel)
  {
    this.type = parcel.readByte();
    this.index = parcel.readByte();
    this.flag = parcel.readByte();
    this.data = parcel.readString();
    this.checksum = parcel.readString();
  }

  public String getData()
  {
    return this.data;
  }

  public byte getFlag()
  {
    return this.flag;
  }

  public byte getIndex()
  {
    return this.index;
  }

  public String getChecksum()
  {
    return this.checksum;
  }

  public byte getType()
  {
    return this.type;
  }

  public void setData(String data)
  {
    this.data = data;
  }

  public void setFlag(byte flag)
  {
    this.flag = flag;
  }

  public void setIndex(byte index)
  {
    this.index = index;
  }

  public void setChecksum(String checksum)
  {
    this.checksum = checksum;
  }

  public void setType(byte type)
  {
    this.type = type;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeByte(this.type);
    parcel.writeByte(this.index);
    parcel.writeByte(this.flag);
    parcel.writeString(this.data);
    parcel.writeString(this.checksum);
  }

}
