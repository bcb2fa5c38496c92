package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public final class PosTermInfoCreator implements Parcelable.Creator<PosTermInfo> {
    /**
     * Reads in the order PosTermInfo.writeToParcel writes, through readFromParcel.
     */
    public PosTermInfo createFromParcel(Parcel parcel) {
        PosTermInfo value = new PosTermInfo();
        value.readFromParcel(parcel);
        return value;
    }

    public PosTermInfo[] newArray(int size) {
        return new PosTermInfo[size];
    }
}
