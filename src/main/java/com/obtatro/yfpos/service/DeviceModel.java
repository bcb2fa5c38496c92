package com.obtatro.yfpos.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable device record: serial number, model, firmware version and status, in that order on
 * the wire.
 */
public class DeviceModel implements Parcelable {
    public String serialNumber;
    public String model;
    public String firmwareVersion;
    public int status;

    public static final Parcelable.Creator CREATOR = new DeviceModelCreator();

    public DeviceModel() {
    }

    public DeviceModel(Parcel parcelIn) {
        serialNumber = parcelIn.readString();
        model = parcelIn.readString();
        firmwareVersion = parcelIn.readString();
        status = parcelIn.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialNumber);
        dest.writeString(model);
        dest.writeString(firmwareVersion);
        dest.writeInt(status);
    }
}
