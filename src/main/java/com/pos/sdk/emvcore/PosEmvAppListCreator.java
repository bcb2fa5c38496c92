package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public final class PosEmvAppListCreator implements Parcelable.Creator<PosEmvAppList> {
    /**
     * Reads in the order PosEmvAppList.writeToParcel writes, through readFromParcel.
     */
    public PosEmvAppList createFromParcel(Parcel parcel) {
        PosEmvAppList value = new PosEmvAppList();
        value.readFromParcel(parcel);
        return value;
    }

    public PosEmvAppList[] newArray(int size) {
        return new PosEmvAppList[size];
    }
}
