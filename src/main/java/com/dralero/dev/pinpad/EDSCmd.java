/*
 * Builds a command frame and moves the same fields through a Parcel. The frame's first byte packs
 * the tag, ver, cfg1 and cfg2 bits through packHeader, and dataA and then dataB follow it. Here
 * the tag is a bit of that header byte, not a byte of its own. Either data block may be null, and
 * toBytes then leaves it out. The Parcel side writes all six fields in a fixed order that the
 * Parcel constructor reads back.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

import util.PbocCallback;

public class EDSCmd implements Parcelable
{
  /**
   * OPT_NONE and OPT_ZERO hold 0. OPT_ONE, OPT_DEFAULT, OPT_FLAG_L and OPT_FLAG_M all hold 1.
   */
  public static byte OPT_DEFAULT;
  public static byte OPT_FLAG_L;
  public static byte OPT_FLAG_M;
  public static byte OPT_NONE;
  public static byte OPT_ONE;
  public static byte OPT_ZERO;
  public static final Parcelable.Creator<EDSCmd> CREATOR;
  public byte cfg1 = 0;
  public byte cfg2 = 0;
  public byte[] dataA;
  public byte[] dataB;
  public byte tag;
  public byte ver;

  static
  {
    OPT_ZERO = 0;
    OPT_ONE = 1;
    OPT_NONE = 0;
    OPT_DEFAULT = 1;
    OPT_FLAG_L = 1;
    OPT_FLAG_M = 1;
    CREATOR = new EDSCmdCreator();
  }

  public EDSCmd()
  {
  }

  public EDSCmd(Parcel paramParcel)
  {
    this.tag = paramParcel.readByte();
    this.ver = paramParcel.readByte();
    this.cfg1 = paramParcel.readByte();
    this.cfg2 = paramParcel.readByte();
    this.dataA = PbocCallback.readBytes(paramParcel);
    this.dataB = PbocCallback.readBytes(paramParcel);
  }

  public EDSCmd(Parcel paramParcel, EDSCmd paramEDSCmd)
  {
    this(paramParcel);
  }

  // bit 7: tag, bit 6: ver, bits 1 and up: cfg1, bit 0: cfg2
  public final byte packHeader()
  {
    // Example: tag 1, ver 0, cfg1 2 and cfg2 1 give 0x80 | 0x04 | 0x01 = 0x85. cfg1 has to stay
    // within 0..31, or its shifted bits land on the ver and tag bits.
    return (byte)(0x0 | this.tag << 7 | this.ver << 6 | this.cfg1 << 1 | this.cfg2);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public byte[] toBytes()
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    localByteArrayOutputStream.write(packHeader());
    if (this.dataA != null)
      localByteArrayOutputStream.write(this.dataA, 0, this.dataA.length);
    if (this.dataB != null)
      localByteArrayOutputStream.write(this.dataB, 0, this.dataB.length);
    return localByteArrayOutputStream.toByteArray();
  }

  public void setCfg1(byte paramByte)
  {
    this.cfg1 = paramByte;
  }

  public void setCfg2(byte paramByte)
  {
    this.cfg2 = paramByte;
  }

  public void setTag(byte paramByte)
  {
    this.tag = paramByte;
  }

  public void setVer(byte paramByte)
  {
    this.ver = paramByte;
  }

  public void setDataB(byte[] paramArrayOfByte)
  {
    this.dataB = paramArrayOfByte;
  }

  public void setDataA(byte[] paramArrayOfByte)
  {
    this.dataA = paramArrayOfByte;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeByte(this.tag);
    paramParcel.writeByte(this.ver);
    paramParcel.writeByte(this.cfg1);
    paramParcel.writeByte(this.cfg2);
    PbocCallback.writeBytes(paramParcel, this.dataA);
    PbocCallback.writeBytes(paramParcel, this.dataB);
  }
}
