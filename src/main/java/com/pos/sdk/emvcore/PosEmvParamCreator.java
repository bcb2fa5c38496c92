package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public final class PosEmvParamCreator implements Parcelable.Creator<PosEmvParam> {
    /**
     * Reads in the order PosEmvParam.writeToParcel writes, through readFromParcel.
     */
    public PosEmvParam createFromParcel(Parcel parcel) {
        PosEmvParam value = new PosEmvParam();
        value.readFromParcel(parcel);
        return value;
    }

    public PosEmvParam[] newArray(int size) {
        return new PosEmvParam[size];
    }
}
