/*
 * Rebuilds PinInfo objects through PinInfo's Parcel constructor and allocates typed arrays for
 * Android.
 */
package com.dralero.dev.externalpinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class PinInfoCreator implements Parcelable.Creator<PinInfo> {


    @Override
    public PinInfo createFromParcel(Parcel source) {
        return new PinInfo(source);
    }

    @Override
    public PinInfo[] newArray(int size) {
        return new PinInfo[size];
    }
}
