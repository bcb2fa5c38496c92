/*
 * Describes a PIN entry request with a tag, mode, encryption format, key type and index, length
 * limits, UI switches, a timeout and a sign flag. Defaults are 6-digit length limits, a 60000 ms
 * timeout, and beep and prompt on. buildCommand wraps a caller-supplied payload in a byte frame
 * and uses packFlags for the second byte. The Parcel carries every field except title, so a
 * parcelled copy returns with the default title. Booleans travel as ints 1 or 0, and signFlag and
 * needSign travel together in one trailing two-byte array.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.PbocCallback;

public class GetPinCmd implements Parcelable
{
  /**
   * CMD_NONE to CMD_ABORT (0 to 4) are pinMode values, which packFlags shifts into bits 4 and up;
   * CMD_PIN is the default. FORMAT_ISO, FORMAT_DEFAULT and CMD_CANCEL_TYPE are 1. KEY_TYPE_NONE,
   * PAD_NONE and PAD_ZERO are 0.
   */
  public static byte CMD_ABORT;
  public static byte CMD_CANCEL_TYPE;
  public static byte CMD_CHECK;
  public static byte CMD_EXIT;
  public static byte CMD_NONE;
  public static byte CMD_PIN;
  public static byte FORMAT_DEFAULT;
  public static byte FORMAT_ISO;
  public static byte KEY_TYPE_NONE;
  public static byte PAD_NONE;
  public static byte PAD_ZERO;
  public static final Parcelable.Creator<GetPinCmd> CREATOR;
  public boolean beepEnabled = true;
  public boolean cancelEnabled = false;
  public byte cmdTag = 0;
  public byte encFormat;
  public byte[] extraData;
  public byte keyIndex;
  public byte keyType;
  public byte maxLen = 6;
  public byte minLen = 6;
  public boolean needSign = false;
  public byte pinMode = CMD_PIN;
  public byte[] pinData = null;
  public boolean promptEnabled = true;
  public boolean sensitiveEnabled = false;
  public byte signFlag;
  public int timeoutMs = 60000;
  public String title = "Acme";

  static
  {
    CMD_CANCEL_TYPE = 1;
    KEY_TYPE_NONE = 0;
    FORMAT_DEFAULT = 1;
    CMD_NONE = 0;
    CMD_PIN = 1;
    CMD_CHECK = 2;
    CMD_EXIT = 3;
    CMD_ABORT = 4;
    FORMAT_ISO = 1;
    PAD_NONE = 0;
    PAD_ZERO = 0;
    CREATOR = new GetPinCmdCreator();
  }

  public GetPinCmd()
  {
  }

  public GetPinCmd(Parcel paramParcel)
  {
    this.cmdTag = paramParcel.readByte();
    this.pinMode = paramParcel.readByte();
    this.encFormat = paramParcel.readByte();
    this.keyType = paramParcel.readByte();
    this.keyIndex = paramParcel.readByte();
    this.minLen = paramParcel.readByte();
    this.maxLen = paramParcel.readByte();
    this.pinData = PbocCallback.readBytes(paramParcel);
    this.extraData = PbocCallback.readBytes(paramParcel);
    // Only an int of exactly 1 reads as true; any other value gives false.
    this.promptEnabled = paramParcel.readInt() == 1;
    this.beepEnabled = paramParcel.readInt() == 1;
    this.cancelEnabled = paramParcel.readInt() == 1;
    this.sensitiveEnabled = paramParcel.readInt() == 1;
    this.timeoutMs = paramParcel.readInt();
    // trailing block: sign flag followed by the need-sign byte
    byte[] arrayOfByte = PbocCallback.readBytes(paramParcel);
    // An empty block leaves signFlag at 0 and needSign false. A non-empty block has to hold the
    // two bytes that writeToParcel puts there.
    if (arrayOfByte.length > 0)
    {
      this.signFlag = arrayOfByte[0];
      this.needSign = arrayOfByte[1] == 1;
    }
  }

  public GetPinCmd(Parcel paramParcel, GetPinCmd paramGetPinCmd)
  {
    this(paramParcel);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public byte[] buildCommand(byte[] paramArrayOfByte)
    throws IOException
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    // Example: cmdTag 0, default flags, keyIndex 0, encFormat 0 and a 2-byte payload p1 p2 give
    // the frame 00 10 02 p1 p2.
    localByteArrayOutputStream.write(this.cmdTag);
    localByteArrayOutputStream.write(packFlags());
    // The payload length is sent as a single byte, so lengths above 255 keep only their low 8
    // bits.
    localByteArrayOutputStream.write((byte)paramArrayOfByte.length);
    localByteArrayOutputStream.write(paramArrayOfByte, 0, paramArrayOfByte.length);
    // extraData follows only when pinMode is not CMD_CHECK and keyIndex equals 1. pinData follows
    // only when encFormat is 1. Each array must be non-null when its branch runs, because writing
    // a null array throws.
    if ((this.pinMode != CMD_CHECK) && (this.keyIndex == FORMAT_DEFAULT))
      localByteArrayOutputStream.write(this.extraData);
    if (this.encFormat == FORMAT_ISO)
      localByteArrayOutputStream.write(this.pinData);
    return localByteArrayOutputStream.toByteArray();
  }

  // bit 7: sign flag, bits 4 and up: pin mode, bit 3: format, bit 2: key type, bit 1: prompt disabled, bit 0: key index
  public final byte packFlags()
  {
    // Example: the defaults (signFlag 0, pinMode 1, encFormat 0, keyType 0, prompt on, keyIndex 0)
    // give 0x10. Setting encFormat 1 and keyIndex 1 gives 0x19. No field is masked, so an
    // oversized value spills into the bits above it.
    return (byte)(this.signFlag << 7 | this.pinMode << 4 | this.encFormat << 3 | this.keyType << 2 | (!this.promptEnabled ? 1 : 0) << 1 | this.keyIndex);
  }

  public byte getCmdTag()
  {
    return this.cmdTag;
  }

  public byte[] getExtraData()
  {
    return this.extraData;
  }

  public byte getKeyIndex()
  {
    return this.keyIndex;
  }

  public byte getKeyType()
  {
    return this.keyType;
  }

  public byte getMaxLen()
  {
    return this.maxLen;
  }

  public byte getMinLen()
  {
    return this.minLen;
  }

  public byte getPinMode()
  {
    return this.pinMode;
  }

  public byte[] getPinData()
  {
    return this.pinData;
  }

  public String getTitle()
  {
    return this.title;
  }

  public boolean isBeepEnabled()
  {
    return this.beepEnabled;
  }

  public boolean isCancelEnabled()
  {
    return this.cancelEnabled;
  }

  public boolean isNeedSign()
  {
    return this.needSign;
  }

  public boolean isPromptEnabled()
  {
    return this.promptEnabled;
  }

  public boolean isSensitiveEnabled()
  {
    return this.sensitiveEnabled;
  }

  public void setAccountNumber(byte[] paramArrayOfByte)
  {
    // Keeps the 12 characters that end just before the last one and puts four '0' characters in
    // front, making 16 ASCII bytes. Example: a 16-character number takes substring(3, 15). Input
    // shorter than 13 characters makes substring throw.
    String str = new String(paramArrayOfByte);
    int i = str.length();
    this.pinData = ("0000" + str.substring(i - 13, i - 1)).getBytes();
  }

  public void setBeepEnabled(boolean paramBoolean)
  {
    this.beepEnabled = paramBoolean;
  }

  public void setCancelEnabled(boolean paramBoolean)
  {
    this.cancelEnabled = paramBoolean;
  }

  public void setCmdTag(byte paramByte)
  {
    this.cmdTag = paramByte;
  }

  public void setEncFormat(byte paramByte)
  {
    this.encFormat = paramByte;
  }

  public void setExtraData(byte[] paramArrayOfByte)
  {
    this.extraData = paramArrayOfByte;
  }

  public void setKeyIndex(byte paramByte)
  {
    this.keyIndex = paramByte;
  }

  public void setKeyIndexAlt(byte paramByte)
  {
    this.keyIndex = paramByte;
  }

  public void setKeyType(byte paramByte)
  {
    this.keyType = paramByte;
  }

  public void setMaxLen(byte paramByte)
  {
    this.maxLen = paramByte;
  }

  public void setMinLen(byte paramByte)
  {
    this.minLen = paramByte;
  }

  public void setNeedSignFlag(boolean paramBoolean)
  {
    this.needSign = paramBoolean;
  }

  public void setPinData(byte[] paramArrayOfByte)
  {
    this.pinData = paramArrayOfByte;
  }

  public void setPinMode(byte paramByte)
  {
    this.pinMode = paramByte;
  }

  public void setPromptEnabled(boolean paramBoolean)
  {
    this.promptEnabled = paramBoolean;
  }

  public void setSensitiveEnabled(boolean paramBoolean)
  {
    this.sensitiveEnabled = paramBoolean;
  }

  public void setSignFlag(boolean paramBoolean)
  {
    // Only 0 or 1 is stored, so this field sets at most bit 7 in packFlags.
    if (paramBoolean)
    {
      this.signFlag = 1;
      return;
    }
    this.signFlag = 0;
  }

  public void setTimeoutMs(int paramInt)
  {
    this.timeoutMs = paramInt;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public byte getEncFormat()
  {
    return this.encFormat;
  }

  public int getTimeoutMs()
  {
    return this.timeoutMs;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeByte(this.cmdTag);
    paramParcel.writeByte(this.pinMode);
    paramParcel.writeByte(this.encFormat);
    paramParcel.writeByte(this.keyType);
    paramParcel.writeByte(this.keyIndex);
    paramParcel.writeByte(this.minLen);
    paramParcel.writeByte(this.maxLen);
    PbocCallback.writeBytes(paramParcel, this.pinData);
    PbocCallback.writeBytes(paramParcel, this.extraData);
    paramParcel.writeInt(this.promptEnabled ? 1 : 0);
    paramParcel.writeInt(this.beepEnabled ? 1 : 0);
    paramParcel.writeInt(this.cancelEnabled ? 1 : 0);
    paramParcel.writeInt(this.sensitiveEnabled ? 1 : 0);
    paramParcel.writeInt(this.timeoutMs);
    // These two values go out as one two-byte array, which the Parcel constructor reads back as a
    // single block. A true needSign is written as 1.
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    localByteArrayOutputStream.write(this.signFlag);
    localByteArrayOutputStream.write(this.needSign ? 1 : 0);
    PbocCallback.writeBytes(paramParcel, localByteArrayOutputStream.toByteArray());
  }
}
