package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public final class PosEmvTmecParamCreator implements Parcelable.Creator<PosEmvTmecParam> {
    /**
     * Reads in the order PosEmvTmecParam.writeToParcel writes, through readFromParcel.
     */
    public PosEmvTmecParam createFromParcel(Parcel parcel) {
        PosEmvTmecParam value = new PosEmvTmecParam();
        value.readFromParcel(parcel);
        return value;
    }

    public PosEmvTmecParam[] newArray(int size) {
        return new PosEmvTmecParam[size];
    }
}
