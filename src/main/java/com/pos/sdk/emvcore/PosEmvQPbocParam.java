/*
 * Holds a four-byte attribute value, two boolean flags and two optional currency arrays, and moves
 * them across Android Parcels. The booleans travel as ints. writeToParcel and readFromParcel use
 * the same five-value order, and CREATOR hands unmarshalling to PosEmvQPbocParamCreator.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import tlv.ByteCodec;

public class PosEmvQPbocParam implements Parcelable {
    /**
     * A no-arg instance starts with this preset four-byte value. The constructor or readFromParcel
     * replaces the whole array.
     */
    public byte[] terminalTransAttr = new byte[]{54, -128, 0, -128};
    public boolean isElcOffRefund = false;
    public boolean qFastBusFlag = false;
    /**
     * Both currency arrays start as null. writeByteArray and createByteArray carry null through a
     * parcel unchanged.
     */
    public byte[] cardCurrency51 = null;
    public byte[] cardCurrency71 = null;
    public static final Parcelable.Creator CREATOR = new PosEmvQPbocParamCreator();

    public PosEmvQPbocParam() {

    }

    public PosEmvQPbocParam(byte[] terminalTransAttr, boolean isElcOffRefund, boolean qFastBusFlag, byte[] cardCurrency51, byte[] cardCurrency71) {
        this.terminalTransAttr = terminalTransAttr;
        this.isElcOffRefund = isElcOffRefund;
        this.qFastBusFlag = qFastBusFlag;
        this.cardCurrency51 = cardCurrency51;
        this.cardCurrency71 = cardCurrency71;
    }

    public String toString() {
        StringBuilder sb = (new StringBuilder("PosEmvQPbocParam:")).append("TerminalTransAttr= ").append(ByteCodec.bytesToString(this.terminalTransAttr)).append(", ");
        sb.append("IsElcOffRefund= ").append(this.isElcOffRefund).append(", ");
        sb.append("QFastBusFlag= ").append(this.qFastBusFlag).append(", ");
        sb.append("cardCurrency51= ").append(ByteCodec.bytesToString(this.cardCurrency51)).append(", ");
        sb.append("cardCurrency71= ").append(ByteCodec.bytesToString(this.cardCurrency71));
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.terminalTransAttr);
        // true is written as 1 and false as 0. On reading, any non-zero int becomes true, so a 2
        // would also read as true.
        parcel.writeInt(this.isElcOffRefund ? 1 : 0);
        parcel.writeInt(this.qFastBusFlag ? 1 : 0);
        parcel.writeByteArray(this.cardCurrency51);
        parcel.writeByteArray(this.cardCurrency71);
    }

    public void readFromParcel(Parcel parcel) {
        this.terminalTransAttr = parcel.createByteArray();
        this.isElcOffRefund = parcel.readInt() != 0;
        this.qFastBusFlag = parcel.readInt() != 0;
        this.cardCurrency51 = parcel.createByteArray();
        this.cardCurrency71 = parcel.createByteArray();
    }
}
