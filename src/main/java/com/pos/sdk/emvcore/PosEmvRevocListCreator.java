package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public final class PosEmvRevocListCreator implements Parcelable.Creator<PosEmvRevocList> {
    /**
     * Reads in the order PosEmvRevocList.writeToParcel writes, through readFromParcel.
     */
    public PosEmvRevocList createFromParcel(Parcel parcel) {
        PosEmvRevocList value = new PosEmvRevocList();
        value.readFromParcel(parcel);
        return value;
    }

    public PosEmvRevocList[] newArray(int size) {
        return new PosEmvRevocList[size];
    }
}
