/*
 * Keeps one magnetic-track record and splits its raw bytes into lead, account and extra sections.
 * getAccountNumber strips framing characters from the account section. getEncodedBlock builds and
 * caches a padded hex-coded block from the account and extra sections. Only trackType, flagged and
 * rawData cross a Parcel, and the Creator re-runs the constructor to derive the sections again.
 */
package com.dralero.dev.magcard;

import android.os.Parcel;
import android.os.Parcelable;

import util.BytesCodec;
import util.PbocCallback;

public class MagCardTrackData
  implements Parcelable
{
  public static Parcelable.Creator CREATOR = new MagCardTrackDataCreator();
  public byte[] accountData;
  public byte[] encodedBlock;
  public byte[] extraData;
  public boolean flagged;
  public byte[] leadData;
  public byte[] rawData;
  public int trackType;

  /**
   * Needs accountData set. Example: account 1234=5 with no extra turns '=' into D and gives
   * 061234D500 (mod 5). That gains 90 00 00, ending as 06 12 34 D5 00 90 00 00. An odd section
   * gets a trailing F, but its length counts unpadded characters.
   */
  public final byte[] buildEncodedBlock()
  {
    String encodeStrAccount = new String(getAccountData()).replace("=", "D");
    String encodeStrRecord = (getExtraData() == null) ? "" : new String(getExtraData()).replace("=", "D");
    int tempAccountLen = encodeStrAccount.length();
    int tempExtraLen = encodeStrRecord.length();

    String accountLen = Integer.toHexString(tempAccountLen);
    String recordLen = Integer.toHexString(tempExtraLen);
    accountLen = (accountLen.length() % 2 == 1) ? "0" + accountLen : accountLen;
    recordLen = (recordLen.length() % 2 == 1) ? "0" + recordLen : recordLen;
    encodeStrAccount = (tempAccountLen % 2 == 0) ? encodeStrAccount : encodeStrAccount + "F";
    encodeStrRecord = (tempExtraLen % 2 == 0) ? encodeStrRecord : encodeStrRecord + "F";

    String dataStr = accountLen + encodeStrAccount + recordLen + encodeStrRecord;
    int mod = dataStr.length() % 16 / 2;
    // Always true, since mod is 0–7. An already aligned string therefore gains a whole extra
    // 8-byte block, 90 followed by seven 00.
    if (8 - mod > 0) {
      dataStr = dataStr + "90";

      for (int i = 0; i < 7 - mod; i++) {
        dataStr = dataStr + "00";
      }
    }

    return BytesCodec.hexToBytes(dataStr.toUpperCase());
  }

  /**
   * Drops a leading ';', then '+', then ';' again, and one trailing '?'; ;+;123? becomes 123.
   */
  public final byte[] stripControlChars(byte[] aMagByte)
  {
    String s = new String(aMagByte);
    if (s.startsWith(";")) {
      s = s.substring(1, s.length());
    }
    if (s.startsWith("+")) {
      s = s.substring(1, s.length());
    }
    if (s.startsWith(";")) {
      s = s.substring(1, s.length());
    }
    if (s.endsWith("?")) {
      s = s.substring(0, s.length() - 1);
    }
    return s.getBytes();
  }

  public String getAccountNumber()
  {
    if (this.accountData == null) {
      return null;
    }
    // Text before the first '=', or the whole string if there is none.
    return new String(stripControlChars(this.accountData)).split("=")[0];
  }

  public byte[] getLeadData() {
    return this.leadData;
  }

  public byte[] getRawData() {
    return this.rawData;
  }

  public byte[] getAccountData() {
    return this.accountData;
  }

  public byte[] getExtraData() {
    return this.extraData;
  }

  public byte[] getEncodedBlock()
  {
    // The cached block is not rebuilt if setAccountData or setExtraData is called later.
    if (this.encodedBlock == null) {
      this.encodedBlock = buildEncodedBlock();
    }
    return this.encodedBlock;
  }

  public void setLeadData(byte[] leadData) {
    this.leadData = leadData;
  }

  public void setAccountData(byte[] accountData) {
    this.accountData = accountData;
  }

  public void setExtraData(byte[] extraData)
  {
    this.extraData = extraData;
  }

  public MagCardTrackData(int trackType, boolean flagged, byte[] data)
  {
    this.trackType = trackType;
    this.flagged = flagged;
    this.rawData = data;

    // Only types 1 and 5 are split, and other types keep just rawData. Type 5 starts with a lead
    // section, while type 1 starts at the account length.
    if ((data == null) || (data.length == 0) || ((trackType != 1) && (trackType != 5))) {
      return;
    }

    System.out.println("磁道数据长度：" + data.length);

    // Each section is prefixed with a one-byte length.
    int offset = 0;

    if (trackType == 5) {
      int leadLen = data[0] & 0xFF;
      if (leadLen > 0) {
        if (1 + leadLen > data.length) {
          return;
        }
        this.leadData = new byte[leadLen];
        System.arraycopy(data, 1, this.leadData, 0, leadLen);
        offset += leadLen;
      }

      offset++;
    }

    if (offset >= data.length) {
      return;
    }

    // For type 5 data 02 L1 L2 03 A1 A2 A3 01 E1, offset reaches 3 at the account length and 7 at
    // the extra length. A section that overruns the data stops parsing, leaving it and later
    // sections null.
    int accountLen = data[offset] & 0xFF;
    if (accountLen > 0) {
      if (offset + 1 + accountLen > data.length) {
        return;
      }
      this.accountData = new byte[accountLen];
      System.arraycopy(data, offset + 1, this.accountData, 0, accountLen);
      offset += accountLen;
    }

    offset++;
    if (offset >= data.length) {
      return;
    }
    int extralen = data[offset] & 0xFF;
    if (extralen > 0) {
      if (offset + 1 + extralen > data.length) {
        return;
      }
      this.extraData = new byte[extralen];
      System.arraycopy(data, offset + 1, this.extraData, 0, extralen);
    }
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.trackType);
    parcel.writeInt(this.flagged ? 1 : 0);
    PbocCallback.writeByteArray(parcel, this.rawData);
  }
}
