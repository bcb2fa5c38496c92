/*
 * Rebuilds PosCardInfo objects from a Parcel by reading three ints and two byte arrays in
 * PosCardInfo.writeToParcel's order.
 */
package com.pos.sdk.card;

import android.os.Parcel;
import android.os.Parcelable;

public final class PosCardInfoCreator implements Parcelable.Creator {
    public PosCardInfoCreator() {
    }

    public PosCardInfo createFromParcel(Parcel parcel) {
        int category = parcel.readInt();
        int cardType = parcel.readInt();
        int cardChannel = parcel.readInt();
        byte[] serialNum = parcel.createByteArray();
        byte[] attribute = parcel.createByteArray();
        // The arrays go straight from createByteArray into the constructor, which keeps them
        // without copying.
        return new PosCardInfo(category, cardType, cardChannel, serialNum, attribute);
    }

    public PosCardInfo[] newArray(int size) {
        return new PosCardInfo[size];
    }
}
