/*
 * Holds merchant and terminal settings and currency values as byte arrays, bytes and one long, and
 * moves them across Android Parcels. writeToParcel writes 13 values in declaration order, and
 * readFromParcel reads them back in that order. CREATOR hands unmarshalling to PosEmvParamCreator.
 * A no-arg instance starts with zero-filled fixed-size arrays, which the full constructor or
 * readFromParcel replaces.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import tlv.ByteCodec;

public class PosEmvParam implements Parcelable {
    /**
     * These sizes hold only for a no-arg instance; later assignments can set arrays of any length.
     */
    public byte[] merchName = new byte[256];
    public byte[] merchCateCode = new byte[2];
    public byte[] merchId = new byte[15];
    public byte[] termId = new byte[8];
    public byte terminalType = 0;
    public byte[] capability = new byte[3];
    public byte[] exCapability = new byte[5];
    public byte transCurrExp = 0;
    public byte referCurrExp = 0;
    public byte[] referCurrCode = new byte[2];
    public byte[] countryCode = new byte[2];
    public byte[] transCurrCode = new byte[2];
    /**
     * This is the only long field. It is written with writeLong and read with readLong, so its
     * slot differs in size from the int and byte slots.
     */
    public long referCurrCon = 0;
    public static final Parcelable.Creator CREATOR = new PosEmvParamCreator();

    public PosEmvParam() {

    }

    /**
     * Stores the array references as given, without copying.
     */
    public PosEmvParam(byte[] merchName, byte[] merchCateCode, byte[] merchId, byte[] termId, byte terminalType, byte[] capability, byte[] exCapability, byte transCurrExp, byte referCurrExp, byte[] referCurrCode, byte[] countryCode, byte[] transCurrCode, long referCurrCon) {
        this.merchName = merchName;
        this.merchCateCode = merchCateCode;
        this.merchId = merchId;
        this.termId = termId;
        this.terminalType = terminalType;
        this.capability = capability;
        this.exCapability = exCapability;
        this.transCurrExp = transCurrExp;
        this.referCurrExp = referCurrExp;
        this.referCurrCode = referCurrCode;
        this.countryCode = countryCode;
        this.transCurrCode = transCurrCode;
        this.referCurrCon = referCurrCon;
    }

    /**
     * Arrays are shown through ByteCodec.bytesToString, and the byte fields print as signed
     * decimals.
     */
    public String toString() {
        StringBuilder sb = (new StringBuilder("PosEmvParam:")).append("MerchName= ").append(ByteCodec.bytesToString(this.merchName)).append(", ");
        sb.append("MerchCateCode= ").append(ByteCodec.bytesToString(this.merchCateCode)).append(", ");
        sb.append("MerchId= ").append(ByteCodec.bytesToString(this.merchId)).append(", ");
        sb.append("TermId= ").append(ByteCodec.bytesToString(this.termId)).append(", ");
        sb.append("TerminalType= ").append(this.terminalType).append(", ");
        sb.append("Capability= ").append(ByteCodec.bytesToString(this.capability));
        sb.append("ExCapability= ").append(ByteCodec.bytesToString(this.exCapability));
        sb.append("TransCurrExp= ").append(this.transCurrExp).append(", ");
        sb.append("ReferCurrExp= ").append(this.referCurrExp).append(", ");
        sb.append("ReferCurrCode= ").append(ByteCodec.bytesToString(this.referCurrCode));
        sb.append("CountryCode= ").append(ByteCodec.bytesToString(this.countryCode));
        sb.append("TransCurrCode= ").append(ByteCodec.bytesToString(this.transCurrCode));
        sb.append("ReferCurrCon= ").append(this.referCurrCon);
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order of the 13 writes is the wire format, and readFromParcel must mirror it exactly.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.merchName);
        parcel.writeByteArray(this.merchCateCode);
        parcel.writeByteArray(this.merchId);
        parcel.writeByteArray(this.termId);
        parcel.writeByte(this.terminalType);
        parcel.writeByteArray(this.capability);
        parcel.writeByteArray(this.exCapability);
        parcel.writeByte(this.transCurrExp);
        parcel.writeByte(this.referCurrExp);
        parcel.writeByteArray(this.referCurrCode);
        parcel.writeByteArray(this.countryCode);
        parcel.writeByteArray(this.transCurrCode);
        parcel.writeLong(this.referCurrCon);
    }

    /**
     * Arrays come back at the sender's length, not at the default sizes.
     */
    public void readFromParcel(Parcel parcel) {
        this.merchName = parcel.createByteArray();
        this.merchCateCode = parcel.createByteArray();
        this.merchId = parcel.createByteArray();
        this.termId = parcel.createByteArray();
        this.terminalType = parcel.readByte();
        this.capability = parcel.createByteArray();
        this.exCapability = parcel.createByteArray();
        this.transCurrExp = parcel.readByte();
        this.referCurrExp = parcel.readByte();
        this.referCurrCode = parcel.createByteArray();
        this.countryCode = parcel.createByteArray();
        this.transCurrCode = parcel.createByteArray();
        this.referCurrCon = parcel.readLong();
    }
}
