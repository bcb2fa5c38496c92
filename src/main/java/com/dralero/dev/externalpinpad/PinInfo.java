/*
 * Collects PIN entry settings and results (mode, four flags, a key index, length bounds, PIN
 * block, KSN and MAC data) and turns them into either a packed byte frame or a Parcel. toBytes
 * packs the flags and key index through getStatusByte, and parseStatusByte reverses that packing.
 * The setters for the key index, PIN block, KSN and MAC data force their input into fixed shapes.
 * Direct field writes and the Parcel constructor go around those setters.
 */
package com.dralero.dev.externalpinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.PbocCallback;

public class PinInfo implements Parcelable {


  public static final Parcelable.Creator<PinInfo> CREATOR = new PinInfoCreator();
  public byte mode = 0; //模式

  public boolean encrypted = false; //是否加密
  public boolean autoClear = false;   // 是否开启自动清除
  public boolean longPin = false;  // 是否超长密码

  public byte keyIndex = 0;    //密钥索引
  public boolean verified = false;   //是否已经验密

  public byte minLength = 6;   //最小密码长度
  public byte maxLength = 12;    //最大密码长度

  public byte[] pinBlock = new byte[16];    //pinBlock
  public byte[] ksn = new byte[8];   //ksn

  public byte[] macData = new byte[32];    //mac 数据

  public PinInfo() {

  }

  /**
   * Frame layout is mode, status byte, minLength, maxLength, pinBlock, ksn, then macData, with
   * only the low 8 bits of each single byte kept. With the default array sizes this is 4 + 16 + 8
   * + 32 = 60 bytes, and a null macData ends the frame after the KSN.
   */
  public byte[] toBytes() {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    baos.write(mode);
    baos.write(getStatusByte());
    baos.write(minLength);
    baos.write(maxLength);


    //写入数据
    try {
      baos.write(pinBlock);
      baos.write(ksn);
      if(macData!=null)
        baos.write(macData);
    } catch (IOException e) {
      e.printStackTrace();
    }

    byte[] data = baos.toByteArray();
    try {
      baos.close();
    } catch (IOException e) {
      e.printStackTrace();

    }


    return data;
  }


  public byte[] getPinBlock() {
    return pinBlock;
  }

  public byte getKeyIndex() {
    return keyIndex;
  }

  public byte[] getKsn() {
    return ksn;
  }

  public byte getMaxLength() {
    return maxLength;
  }

  public byte getMinLength() {
    return minLength;
  }

  // Packs the flags and the key index into one status byte; the top bit is always set.
  public byte getStatusByte() {


    byte statusbyte = 0;
    statusbyte |= 0x80;
    statusbyte |= ((encrypted ? 0xff : 0x00) & 0x40);
    statusbyte |= ((autoClear ? 0xff : 0x00) & 0x20);
    statusbyte |= ((longPin ? 0xff : 0x00) & 0x10);
    // Key index lands in bits 1–2, matching the 0x06 mask in parseStatusByte. Example: encrypted,
    // longPin and verified true, autoClear false, keyIndex 2 gives 0x80|0x40|0x10|0x04|0x01 =
    // 0xD5.
    statusbyte |= (keyIndex << 1);
    statusbyte |= ((verified ? 0xff : 0x00) & 0x01);

    return statusbyte;
  }

  public byte[] getMacData() {
    return macData;
  }

  public byte getMode() {
    return mode;
  }


  public boolean isAutoClear() {
    return autoClear;
  }

  public boolean isLongPin() {
    return longPin;
  }

  public boolean isEncrypted() {
    return encrypted;
  }

  public boolean isVerified() {
    return verified;
  }

  public void setAutoClear(boolean autoClear) {
    this.autoClear = autoClear;
  }

  public void setLongPin(boolean longPin) {
    this.longPin = longPin;
  }


  /**
   * Only 12- or 16-byte input is taken; null or any other length leaves the stored block
   * unchanged. An accepted block becomes four zero bytes plus 12 input bytes: all of a 12-byte
   * input, or bytes 4–15 of a 16-byte input.
   */
  public void setPinBlock(byte[] pinBlock) {

    if (pinBlock != null && (pinBlock.length == 12 || pinBlock.length == 16)) {

      this.pinBlock[0] = 0;
      this.pinBlock[1] = 0;
      this.pinBlock[2] = 0;
      this.pinBlock[3] = 0;


      try {
        System.arraycopy(pinBlock, (pinBlock.length == 12) ? 0 : 4, this.pinBlock, 4, 12);
      } catch (Exception e) {
        e.printStackTrace();
      }


    }
  }


  /**
   * Clamps to 0–3 so the index fits the two status-byte bits; 5 becomes 3 and -2 becomes 0.
   */
  public void setKeyIndex(byte keyIndex) {


    if (keyIndex > 3) {
      keyIndex = 3;
    }

    if (keyIndex < 0) {
      keyIndex = 0;
    }

    this.keyIndex = keyIndex;
  }


  /**
   * Fills every byte of the stored KSN. Input bytes are copied up to its length and the rest are
   * zeroed, so null clears it to zeros and extra input bytes are dropped.
   */
  public void setKsn(byte[] ksn) {
    for (int i = 0; i < this.ksn.length; i++) {

      if (ksn == null || i >= ksn.length) {
        this.ksn[i] = 0;
      } else {
        this.ksn[i] = ksn[i];
      }
    }
  }

  public void setEncrypted(boolean encrypted) {
    this.encrypted = encrypted;
  }

  public void setMaxLength(byte maxLength) {
    this.maxLength = maxLength;
  }

  public void setMinLength(byte minLength) {
    this.minLength = minLength;
  }


  /**
   * Only the flags and key index are set here; the top bit and bit 3 are ignored. For example,
   * 0xD5 gives encrypted, longPin and verified true, autoClear false and keyIndex 2.
   */
  public void parseStatusByte(byte statusbyte) {

    this.encrypted = ((statusbyte & 0x40) != 0);
    this.autoClear = ((statusbyte & 0x20) != 0);
    this.longPin = ((statusbyte & 0x10) != 0);
    this.keyIndex = (byte) ((statusbyte & 0x06) >> 1);
    this.verified = ((statusbyte & 0x01) != 0);

  }


  /**
   * Length is rounded up to a multiple of 8, capped at 32, and the tail is zero-padded. 13 bytes
   * become 16, 40 are cut to 32, and an empty array stays empty. Null makes toBytes omit the MAC
   * section.
   */
  public void setMacData(byte[] macData) {
    if (macData == null) {
      this.macData = null;
      return;
    }

    int size = (macData.length + 7) / 8 * 8;

    if (size > 32) {
      size = 32;
    }

    System.out.println("size:" + size);
    this.macData = new byte[size];

    for (int i = 0; (i < this.macData.length) && (i < 32); i++) {

      if (i >= macData.length) {
        this.macData[i] = 0;
      } else {
        this.macData[i] = macData[i];
      }
    }


  }


  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public void setMode(byte mode) {
    this.mode = mode;
  }

  /**
   * Reads fields in writeToParcel's order, bypassing the setters' clamping and padding.
   */
  public PinInfo(Parcel in) {
    mode = in.readByte();
    encrypted = (in.readByte() != 0);
    autoClear = (in.readByte() != 0);
    longPin = (in.readByte() != 0);
    keyIndex = in.readByte();
    verified = (in.readByte() != 0);
    minLength = in.readByte();
    maxLength = in.readByte();
    pinBlock = PbocCallback.readByteArray(in);
    ksn = PbocCallback.readByteArray(in);
    macData = PbocCallback.readByteArray(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Booleans travel as 0/1 bytes that the constructor maps back with != 0. The arrays use
    // PbocCallback's paired helpers.
    dest.writeByte(mode);
    dest.writeByte((byte) (encrypted ? 1 : 0));
    dest.writeByte((byte) (autoClear ? 1 : 0));
    dest.writeByte((byte) (longPin ? 1 : 0));
    dest.writeByte(keyIndex);
    dest.writeByte((byte) (verified ? 1 : 0));
    dest.writeByte(minLength);
    dest.writeByte(maxLength);
    PbocCallback.writeByteArray(dest, pinBlock);
    PbocCallback.writeByteArray(dest, ksn);
    PbocCallback.writeByteArray(dest, macData);
  }
}
