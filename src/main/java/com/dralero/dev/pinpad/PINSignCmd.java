/*
 * Carries a command tag and up to three byte blocks. It serializes them either as a frame, with
 * the tag byte followed by each non-null block in first, second, third order, or through a Parcel.
 * The STAGE constants are the byte values 17, 18, 33, 34 and 35. STAGE_INIT is set at its
 * declaration and the others in the static block.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

import util.PbocCallback;

public class PINSignCmd
  implements Parcelable
{
  public static byte STAGE_ABORT;
  public static byte STAGE_FINAL;
  public static byte STAGE_INIT = (byte)17;
  public static byte STAGE_UPDATE;
  public static byte STAGE_VERIFY;
  public static final Parcelable.Creator<PINSignCmd> CREATOR;
  public byte cmdTag;
  public byte[] firstPart;
  public byte[] secondPart;
  public byte[] thirdPart;

  static
  {
    STAGE_UPDATE = (byte)18;
    STAGE_FINAL = (byte)33;
    STAGE_VERIFY = (byte)34;
    STAGE_ABORT = (byte)35;
    CREATOR = new PINSignCmdCreator();
  }

  public PINSignCmd()
  {
  }

  public PINSignCmd(Parcel paramParcel)
  {
    // Fields are read as cmdTag, then the first, second and third parts, matching writeToParcel.
    this.cmdTag = paramParcel.readByte();
    this.firstPart = PbocCallback.readBytes(paramParcel);
    this.secondPart = PbocCallback.readBytes(paramParcel);
    this.thirdPart = PbocCallback.readBytes(paramParcel);
  }

  public PINSignCmd(Parcel paramParcel, PINSignCmd paramPINSignCmd)
  {
    this(paramParcel);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public byte[] toBytes()
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    // Null blocks are skipped, and no lengths or separators are written. Block boundaries
    // therefore cannot be recovered from the frame alone; for example, with only firstPart set,
    // the frame is the tag byte followed by firstPart.
    localByteArrayOutputStream.write(this.cmdTag);
    if (this.firstPart != null)
      localByteArrayOutputStream.write(this.firstPart, 0, this.firstPart.length);
    if (this.secondPart != null)
      localByteArrayOutputStream.write(this.secondPart, 0, this.secondPart.length);
    if (this.thirdPart != null)
      localByteArrayOutputStream.write(this.thirdPart, 0, this.thirdPart.length);
    return localByteArrayOutputStream.toByteArray();
  }

  public void setFirstPart(byte[] paramArrayOfByte)
  {
    this.firstPart = paramArrayOfByte;
  }

  public void setThirdPart(byte[] paramArrayOfByte)
  {
    this.thirdPart = paramArrayOfByte;
  }

  public void setSecondPart(byte[] paramArrayOfByte)
  {
    this.secondPart = paramArrayOfByte;
  }

  public void setCmdTag(byte paramByte)
  {
    this.cmdTag = paramByte;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeByte(this.cmdTag);
    PbocCallback.writeBytes(paramParcel, this.firstPart);
    PbocCallback.writeBytes(paramParcel, this.secondPart);
    PbocCallback.writeBytes(paramParcel, this.thirdPart);
  }
}
