/*
 * Creates DeviceModel objects from a Parcel through DeviceModel's Parcel constructor, and
 * allocates null-filled DeviceModel arrays of the requested size.
 */
package com.obtatro.yfpos.service;

import android.os.Parcel;
import android.os.Parcelable;

public final  class DeviceModelCreator implements Parcelable.Creator {

    @Override
    public DeviceModel createFromParcel(Parcel source) {
        return new DeviceModel(source);
    }

    @Override
    public DeviceModel[] newArray(int size) {
        return new DeviceModel[size];
    }
}
