/*
 * Holds a card's category, type, channel, serial number and attribute bytes, and carries them
 * across Android Parcels. writeToParcel writes three ints and then two byte arrays. Both
 * readFromParcel and PosCardInfoCreator.createFromParcel read them back in that same order, so all
 * three must change together. The copy constructor and copyFrom duplicate the arrays, so copies do
 * not share buffers with their source.
 */
package com.pos.sdk.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import tlv.ByteCodec;

public class PosCardInfo implements Parcelable {
    public int category = 0;
    public int cardType = 0;
    public int cardChannel = 0;
    public byte[] serialNum = null;
    public byte[] attribute = null;
    /**
     * Unmarshalling is delegated to PosCardInfoCreator, which reads the fields in writeToParcel's
     * order.
     */
    public static final Parcelable.Creator CREATOR = new PosCardInfoCreator();

    public PosCardInfo() {

    }

    /**
     * Keeps the caller's array references, so later changes to those arrays show up in this
     * object.
     */
    public PosCardInfo(int category, int cardType, int cardChannel, byte[] serialNum, byte[] attribute) {
        this.category = category;
        this.cardType = cardType;
        this.cardChannel = cardChannel;
        this.serialNum = serialNum;
        this.attribute = attribute;
    }

    /**
     * A null array in other leaves the field null here, as declared.
     */
    public PosCardInfo(PosCardInfo other) {
        this.category = other.category;
        this.cardType = other.cardType;
        this.cardChannel = other.cardChannel;
        if (other.serialNum != null) {
            this.serialNum = Arrays.copyOf(other.serialNum, other.serialNum.length);
        }

        if (other.attribute != null) {
            this.attribute = Arrays.copyOf(other.attribute, other.attribute.length);
        }

    }

    public String toString() {
        StringBuilder sb = (new StringBuilder("PosCardInfo:")).append("mCategory= ").append(this.category).append(", ");
        sb.append("mCardType= ").append(this.cardType).append(", ");
        sb.append("mCardChannel= ").append(this.cardChannel).append(", ");
        sb.append("mSerialNum= ").append(ByteCodec.bytesToString(this.serialNum)).append(", ");
        sb.append("mAttribute= ").append(ByteCodec.bytesToString(this.attribute));
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.writeByteArray accepts null and createByteArray reads it back as null, so missing
     * serial or attribute data survives the round trip.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.category);
        parcel.writeInt(this.cardType);
        parcel.writeInt(this.cardChannel);
        parcel.writeByteArray(this.serialNum);
        parcel.writeByteArray(this.attribute);
    }

    public void readFromParcel(Parcel parcel) {
        this.category = parcel.readInt();
        this.cardType = parcel.readInt();
        this.cardChannel = parcel.readInt();
        this.serialNum = parcel.createByteArray();
        this.attribute = parcel.createByteArray();
    }

    /**
     * Unlike the copy constructor, a null array in other leaves this object's current array in
     * place rather than clearing it.
     */
    public void copyFrom(PosCardInfo other) {
        this.category = other.category;
        this.cardType = other.cardType;
        this.cardChannel = other.cardChannel;
        if (other.serialNum != null) {
            this.serialNum = Arrays.copyOf(other.serialNum, other.serialNum.length);
        }

        if (other.attribute != null) {
            this.attribute = Arrays.copyOf(other.attribute, other.attribute.length);
        }

    }
}
