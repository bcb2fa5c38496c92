/*
 * Holds one revocation entry, made of a byte array, an index byte and a second byte array, and
 * moves it across Android Parcels. The array, byte, array write order is mirrored by
 * readFromParcel, and CREATOR hands unmarshalling to PosEmvRevocListCreator.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import tlv.ByteCodec;

public class PosEmvRevocList implements Parcelable {
    public byte[] ucRid = new byte[5];
    public byte ucIndex = 0;
    public byte[] ucCertSn = new byte[3];
    public static final Parcelable.Creator CREATOR = new PosEmvRevocListCreator();

    public PosEmvRevocList() {

    }

    /**
     * Keeps the caller's arrays without copying.
     */
    public PosEmvRevocList(byte[] ucRid, byte ucIndex, byte[] ucCertSn) {
        this.ucRid = ucRid;
        this.ucIndex = ucIndex;
        this.ucCertSn = ucCertSn;
    }

    public String toString() {
        StringBuilder sb = (new StringBuilder("PosEmvRevocList:")).append("ucRid= ").append(ByteCodec.bytesToString(this.ucRid)).append(", ");
        sb.append("ucIndex= ").append(this.ucIndex).append(", ");
        sb.append("ucCertSn= ").append(ByteCodec.bytesToString(this.ucCertSn));
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.ucRid);
        parcel.writeByte(this.ucIndex);
        parcel.writeByteArray(this.ucCertSn);
    }

    /**
     * Reads must keep the array, byte, array order. Swapping them would read an array length as
     * the index byte.
     */
    public void readFromParcel(Parcel parcel) {
        this.ucRid = parcel.createByteArray();
        this.ucIndex = parcel.readByte();
        this.ucCertSn = parcel.createByteArray();
    }
}
