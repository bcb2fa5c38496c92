/*
 * Builds a MAC request frame and carries its fields through a Parcel. toBytes merges flag into bit
 * 7 of header, writes header, keyIndex and mode, then adds prefixData when the header selects it,
 * then data. data is set either raw with setData or padded to a multiple of 8 bytes with
 * setPaddedData. flag starts at 1, so bit 7 is set unless setFlagCleared(true) is called before
 * toBytes.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

import util.PbocCallback;

public class GetMacCmd implements Parcelable
{
  /**
   * PAD_ZERO, PAD_80 and PAD_NONE (0, 1 and 2) pick the padding in setPaddedData, and ALG_DEFAULT
   * equals PAD_ZERO. MODE_CHECK is 65 and is compared with the whole header byte in toBytes.
   */
  public static byte ALG_DEFAULT;
  public static byte FLAG_SET;
  public static byte MODE_CHECK;
  public static byte MODE_FIVE;
  public static byte MODE_FOUR;
  public static byte MODE_SEVEN;
  public static byte MODE_SIX;
  public static byte MODE_THREE;
  public static byte MODE_TWO;
  public static byte PAD_80;
  public static byte PAD_NONE;
  public static byte PAD_ZERO;
  public static final Parcelable.Creator<GetMacCmd> CREATOR;
  public byte[] data;
  public byte flag = 1;
  public byte header = 0;
  public byte keyIndex = 0;
  public byte mode;
  public byte[] prefixData;

  static
  {
    PAD_ZERO = 0;
    PAD_80 = 1;
    PAD_NONE = 2;
    ALG_DEFAULT = PAD_ZERO;
    FLAG_SET = 1;
    MODE_CHECK = 65;
    MODE_TWO = 2;
    MODE_THREE = 3;
    MODE_FOUR = 4;
    MODE_FIVE = 5;
    MODE_SIX = 6;
    MODE_SEVEN = 7;
    CREATOR = new GetMacCmdCreator();
  }

  public GetMacCmd()
  {
  }

  public GetMacCmd(Parcel paramParcel)
  {
    this.header = paramParcel.readByte();
    this.keyIndex = paramParcel.readByte();
    this.mode = paramParcel.readByte();
    this.prefixData = PbocCallback.readBytes(paramParcel);
    this.data = PbocCallback.readBytes(paramParcel);
    // flag is read last, after both arrays, because writeToParcel writes it in that position.
    this.flag = paramParcel.readByte();
  }

  public GetMacCmd(Parcel paramParcel, GetMacCmd paramGetMacCmd)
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
    // header is changed in place, so the merged bit stays in the field and writeToParcel sends it
    // later. Example: header 0x01 with flag 1 becomes 0x81, and because this is an OR, a second
    // call gives the same byte.
    this.header = ((byte)(this.header | 0x0 | this.flag << 7));
    localByteArrayOutputStream.write(this.header);
    localByteArrayOutputStream.write(this.keyIndex);
    localByteArrayOutputStream.write(this.mode);
    // prefixData is written only when it is non-null and either bit 0 of the merged header is 1 or
    // the merged header equals 65. With header 0x81, bit 0 is set, so it is written.
    if (((this.header & 0x1) == FLAG_SET) || (this.header == MODE_CHECK))
      if (this.prefixData != null)
        localByteArrayOutputStream.write(this.prefixData, 0, this.prefixData.length);
    if (this.data != null)
      localByteArrayOutputStream.write(this.data, 0, this.data.length);
    return localByteArrayOutputStream.toByteArray();
  }

  public void setData(byte[] paramArrayOfByte)
  {
    this.data = paramArrayOfByte;
  }

  // stores the data padded to a multiple of 8 bytes according to the padding mode
  public void setPaddedData(byte[] paramArrayOfByte, byte paramByte)
    throws Exception
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    // PAD_ZERO appends one 0x00 byte and PAD_80 one 0x80 byte before zero-filling. PAD_NONE only
    // zero-fills, and any other mode copies the input unpadded. The fill count comes from a
    // snapshot taken before the loop. Examples: 5 bytes with PAD_80 become 6 bytes, then 2 zeros
    // make 8; 8 bytes with PAD_80 become 9, then 7 zeros make 16; 8 bytes with PAD_NONE stay 8. A
    // null array throws.
    if (paramByte == PAD_ZERO)
    {
      localByteArrayOutputStream.write(paramArrayOfByte);
      localByteArrayOutputStream.write(0);
      byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
      if (arrayOfByte.length % 8 != 0)
        for (int i = 0; i < 8 - arrayOfByte.length % 8; i++)
          localByteArrayOutputStream.write(0);
    }
    else if (paramByte == PAD_80)
    {
      localByteArrayOutputStream.write(paramArrayOfByte);
      localByteArrayOutputStream.write(128);
      byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
      if (arrayOfByte.length % 8 != 0)
        for (int i = 0; i < 8 - arrayOfByte.length % 8; i++)
          localByteArrayOutputStream.write(0);
    }
    else
    {
      localByteArrayOutputStream.write(paramArrayOfByte);
      if (paramByte == PAD_NONE)
      {
        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
        if (arrayOfByte.length % 8 != 0)
          for (int i = 0; i < 8 - arrayOfByte.length % 8; i++)
            localByteArrayOutputStream.write(0);
      }
    }
    this.data = localByteArrayOutputStream.toByteArray();
  }

  public void setHeader(byte paramByte)
  {
    this.header = paramByte;
  }

  public void setPrefixData(byte[] paramArrayOfByte)
  {
    this.prefixData = paramArrayOfByte;
  }

  public void setMode(byte paramByte)
  {
    this.mode = paramByte;
  }

  // true clears the flag, false sets it
  public void setFlagCleared(boolean paramBoolean)
  {
    this.flag = (byte)(!paramBoolean ? 1 : 0);
  }

  public void setKeyIndex(byte paramByte)
  {
    this.keyIndex = paramByte;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeByte(this.header);
    paramParcel.writeByte(this.keyIndex);
    paramParcel.writeByte(this.mode);
    PbocCallback.writeBytes(paramParcel, this.prefixData);
    PbocCallback.writeBytes(paramParcel, this.data);
    paramParcel.writeByte(this.flag);
  }
}
