/*
 * Holds one key record, made of identifier bytes, indicator bytes, two coordinate arrays, an
 * exponent with a separate length, and a checksum, and moves it across Android Parcels.
 * writeToParcel writes ten values in declaration order, and readFromParcel reads them back the
 * same way. CREATOR hands unmarshalling to PosEmvSmCapkCreator. A no-arg instance has zero-filled
 * arrays of fixed default sizes, which the constructor or readFromParcel replaces.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import tlv.ByteCodec;

public class PosEmvSmCapk implements Parcelable {
    public byte[] rid = new byte[5];
    public byte keyId = 0;
    public byte hashInd = 0;
    public byte arithInd = 0;
    public byte[] expDate = new byte[3];
    /**
     * px and py default to 32 zero bytes each. Their lengths after a constructor call or a parcel
     * read are whatever was supplied.
     */
    public byte[] px = new byte[32];
    public byte[] py = new byte[32];
    /**
     * exponentLen is carried as its own int beside the exponent array. Nothing in this class keeps
     * the two consistent.
     */
    public int exponentLen = 0;
    public byte[] exponent = new byte[3];
    public byte[] checkSum = new byte[32];
    public static final Parcelable.Creator CREATOR = new PosEmvSmCapkCreator();

    public PosEmvSmCapk() {

    }

    /**
     * Stores all array references as given, without copying.
     */
    public PosEmvSmCapk(byte[] rid, byte keyId, byte hashInd, byte arithInd, byte[] expDate, byte[] px, byte[] py, int exponentLen, byte[] exponent, byte[] checkSum) {
        this.rid = rid;
        this.keyId = keyId;
        this.hashInd = hashInd;
        this.arithInd = arithInd;
        this.expDate = expDate;
        this.px = px;
        this.py = py;
        this.exponentLen = exponentLen;
        this.exponent = exponent;
        this.checkSum = checkSum;
    }

    /**
     * keyId, hashInd and arithInd print as signed bytes, so a value of 0x80 or higher shows as
     * negative.
     */
    public String toString() {
        StringBuilder sb = (new StringBuilder("PosEmvSmCapk:")).append("RID= ").append(ByteCodec.bytesToString(this.rid)).append(", ");
        sb.append("KeyID= ").append(this.keyId).append(", ");
        sb.append("HashInd= ").append(this.hashInd).append(", ");
        sb.append("ArithInd= ").append(this.arithInd).append(", ");
        sb.append("ExpDate= ").append(ByteCodec.bytesToString(this.expDate)).append(", ");
        sb.append("Px= ").append(ByteCodec.bytesToString(this.px)).append(", ");
        sb.append("Py= ").append(ByteCodec.bytesToString(this.py)).append(", ");
        sb.append("ExponentLen= ").append(this.exponentLen).append(", ");
        sb.append("Exponent= ").append(ByteCodec.bytesToString(this.exponent)).append(", ");
        sb.append("checkSum= ").append(ByteCodec.bytesToString(this.checkSum));
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order of these ten writes is the wire format shared with readFromParcel and
     * PosEmvSmCapkCreator.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.rid);
        parcel.writeByte(this.keyId);
        parcel.writeByte(this.hashInd);
        parcel.writeByte(this.arithInd);
        parcel.writeByteArray(this.expDate);
        parcel.writeByteArray(this.px);
        parcel.writeByteArray(this.py);
        parcel.writeInt(this.exponentLen);
        parcel.writeByteArray(this.exponent);
        parcel.writeByteArray(this.checkSum);
    }

    /**
     * Each createByteArray returns a new array at the sender's length.
     */
    public void readFromParcel(Parcel parcel) {
        this.rid = parcel.createByteArray();
        this.keyId = parcel.readByte();
        this.hashInd = parcel.readByte();
        this.arithInd = parcel.readByte();
        this.expDate = parcel.createByteArray();
        this.px = parcel.createByteArray();
        this.py = parcel.createByteArray();
        this.exponentLen = parcel.readInt();
        this.exponent = parcel.createByteArray();
        this.checkSum = parcel.createByteArray();
    }
}
