/*
 * Holds a command made of a tag, an encryption flag, a key index and a data block, and turns it
 * into either a byte frame or a Parcel. toBytes writes the tag, then one byte from packHeader that
 * merges the flag and key index, then the data. writeToParcel and the Parcel constructor must keep
 * the same field order, because the reader depends on position alone.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

import util.PbocCallback;

public class EDRSACmd implements Parcelable
{
  /**
   * MODE_NONE and MODE_ZERO both hold 0, and MODE_ONE and MODE_DEFAULT both hold 1. They are set
   * in the static block and are not final.
   */
  public static byte MODE_DEFAULT;
  public static byte MODE_NONE;
  public static byte MODE_ONE;
  public static byte MODE_ZERO;
  public static final Parcelable.Creator<EDRSACmd> CREATOR;
  public byte encFlag;
  public byte[] data;
  public byte keyIndex;
  public byte tag;

  static
  {
    MODE_ZERO = 0;
    MODE_ONE = 1;
    MODE_NONE = 0;
    MODE_DEFAULT = 1;
    CREATOR = new EDRSACmdCreator();
  }

  public EDRSACmd()
  {
  }

  public EDRSACmd(Parcel paramParcel)
  {
    this.tag = paramParcel.readByte();
    this.encFlag = paramParcel.readByte();
    this.keyIndex = paramParcel.readByte();
    this.data = PbocCallback.readBytes(paramParcel);
  }

  public EDRSACmd(Parcel paramParcel, EDRSACmd paramEDRSACmd)
  {
    this(paramParcel);
  }

  // encryption flag in bit 7, key index in the low bits
  public final byte packHeader()
  {
    // Example: encFlag 1 and keyIndex 3 give 0x80 | 0x03 = 0x83.
    return (byte)(0x0 | this.encFlag << 7 | this.keyIndex);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * data must be set before this call, since its length is read without a null check.
   */
  public byte[] toBytes()
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    localByteArrayOutputStream.write(this.tag);
    localByteArrayOutputStream.write(packHeader());
    localByteArrayOutputStream.write(this.data, 0, this.data.length);
    return localByteArrayOutputStream.toByteArray();
  }

  public void setData(byte[] paramArrayOfByte)
  {
    this.data = paramArrayOfByte;
  }

  public void setTag(byte paramByte)
  {
    this.tag = paramByte;
  }

  public void setEncFlag(byte paramByte)
  {
    this.encFlag = paramByte;
  }

  public void setKeyIndex(byte paramByte)
  {
    this.keyIndex = paramByte;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeByte(this.tag);
    paramParcel.writeByte(this.encFlag);
    paramParcel.writeByte(this.keyIndex);
    PbocCallback.writeBytes(paramParcel, this.data);
  }
}
