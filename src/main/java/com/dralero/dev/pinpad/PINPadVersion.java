/*
 * Holds the pad's bootloader, firmware and hardware versions, its serial number, and its
 * bootloader and firmware digests, each as a byte array. A new object starts with zero-filled
 * arrays: 16 bytes for the versions and serial number, 32 bytes for the digests. The Parcel
 * constructor replaces all six with whatever arrays it reads. Getters turn each array into a
 * String through BytesCodec.bytesToString. Setters store the array they are given without checking
 * its length.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import util.BytesCodec;
import util.PbocCallback;

public class PINPadVersion implements Parcelable
{
  public static final Parcelable.Creator<PINPadVersion> CREATOR;
  public byte[] bootloaderDigest = new byte[32];
  public byte[] bootloaderVer = new byte[16];
  public byte[] firmwareDigest = new byte[32];
  public byte[] firmwareVer = new byte[16];
  public byte[] hardwareVer = new byte[16];
  public byte[] serialNumber = new byte[16];

  static
  {
    CREATOR = new PINPadVersionCreator();
  }

  public PINPadVersion()
  {
  }

  public PINPadVersion(Parcel paramParcel)
  {
    // The Parcel order is bootloaderVer, firmwareVer, bootloaderDigest, serialNumber, hardwareVer,
    // firmwareDigest, which differs from the declaration order. writeToParcel uses the same
    // sequence, so the two must change together.
    this.bootloaderVer = PbocCallback.readBytes(paramParcel);
    this.firmwareVer = PbocCallback.readBytes(paramParcel);
    this.bootloaderDigest = PbocCallback.readBytes(paramParcel);
    this.serialNumber = PbocCallback.readBytes(paramParcel);
    this.hardwareVer = PbocCallback.readBytes(paramParcel);
    this.firmwareDigest = PbocCallback.readBytes(paramParcel);
  }

  public PINPadVersion(Parcel paramParcel, PINPadVersion paramPINPadVersion)
  {
    this(paramParcel);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public String getBootloaderDigest()
  {
    return BytesCodec.bytesToString(this.bootloaderDigest);
  }

  public String getBootloaderVer()
  {
    return BytesCodec.bytesToString(this.bootloaderVer);
  }

  public String getFirmwareDigest()
  {
    return BytesCodec.bytesToString(this.firmwareDigest);
  }

  public String getFirmwareVer()
  {
    return BytesCodec.bytesToString(this.firmwareVer);
  }

  public String getHardwareVer()
  {
    return BytesCodec.bytesToString(this.hardwareVer);
  }

  public String getSerialNumber()
  {
    return BytesCodec.bytesToString(this.serialNumber);
  }

  public void setBootloaderDigest(byte[] paramArrayOfByte)
  {
    // Setters keep a reference to the caller's array, so later changes to that array show up in
    // the getters.
    this.bootloaderDigest = paramArrayOfByte;
  }

  public void setBootloaderVer(byte[] paramArrayOfByte)
  {
    this.bootloaderVer = paramArrayOfByte;
  }

  public void setFirmwareDigest(byte[] paramArrayOfByte)
  {
    this.firmwareDigest = paramArrayOfByte;
  }

  public void setFirmwareVer(byte[] paramArrayOfByte)
  {
    this.firmwareVer = paramArrayOfByte;
  }

  public void setHardwareVer(byte[] paramArrayOfByte)
  {
    this.hardwareVer = paramArrayOfByte;
  }

  public void setSerialNumber(byte[] paramArrayOfByte)
  {
    this.serialNumber = paramArrayOfByte;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    PbocCallback.writeBytes(paramParcel, this.bootloaderVer);
    PbocCallback.writeBytes(paramParcel, this.firmwareVer);
    PbocCallback.writeBytes(paramParcel, this.bootloaderDigest);
    PbocCallback.writeBytes(paramParcel, this.serialNumber);
    PbocCallback.writeBytes(paramParcel, this.hardwareVer);
    PbocCallback.writeBytes(paramParcel, this.firmwareDigest);
  }
}
