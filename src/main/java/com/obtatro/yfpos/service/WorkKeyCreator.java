/*
 * Parcelable creator for WorkKey: it rebuilds an instance through the Parcel constructor and
 * allocates null-filled arrays of the requested size.
 */
package com.obtatro.yfpos.service;

import android.os.Parcel;
import android.os.Parcelable;

public final class WorkKeyCreator implements Parcelable.Creator<WorkKey> {

    @Override
    public WorkKey createFromParcel(Parcel parcel) {
       return new WorkKey(parcel);
    }

    @Override
    public WorkKey[] newArray(int size) {
        return new WorkKey[size];
    }
}
