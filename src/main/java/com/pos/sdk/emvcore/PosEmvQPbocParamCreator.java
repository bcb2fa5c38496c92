package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public final class PosEmvQPbocParamCreator implements Parcelable.Creator<PosEmvQPbocParam> {
    /**
     * Reads in the order PosEmvQPbocParam.writeToParcel writes, through readFromParcel.
     */
    public PosEmvQPbocParam createFromParcel(Parcel parcel) {
        PosEmvQPbocParam value = new PosEmvQPbocParam();
        value.readFromParcel(parcel);
        return value;
    }

    public PosEmvQPbocParam[] newArray(int size) {
        return new PosEmvQPbocParam[size];
    }
}
