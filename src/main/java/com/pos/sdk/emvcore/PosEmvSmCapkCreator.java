package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public final class PosEmvSmCapkCreator implements Parcelable.Creator<PosEmvSmCapk> {
    /**
     * Reads in the order PosEmvSmCapk.writeToParcel writes, through readFromParcel.
     */
    public PosEmvSmCapk createFromParcel(Parcel parcel) {
        PosEmvSmCapk value = new PosEmvSmCapk();
        value.readFromParcel(parcel);
        return value;
    }

    public PosEmvSmCapk[] newArray(int size) {
        return new PosEmvSmCapk[size];
    }
}
