/*
 * Holds three int settings and one long value, and moves them across Android Parcels as three ints
 * followed by a long. readFromParcel mirrors that order, and CREATOR hands unmarshalling to
 * PosEmvTmecParamCreator.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public class PosEmvTmecParam implements Parcelable {
    public int ecTsiFlag = 0;
    public int ecTsiVal = 0;
    public int ecTtlFlag = 0;
    /**
     * ecTtlVal is a long here, while PosEmvAppList carries a field of the same name as an int.
     */
    public long ecTtlVal = 0;
    public static final Parcelable.Creator CREATOR = new PosEmvTmecParamCreator();

    public PosEmvTmecParam() {

    }

    public PosEmvTmecParam(int ecTsiFlag, int ecTsiVal, int ecTtlFlag, long ecTtlVal) {
        this.ecTsiFlag = ecTsiFlag;
        this.ecTsiVal = ecTsiVal;
        this.ecTtlFlag = ecTtlFlag;
        this.ecTtlVal = ecTtlVal;
    }

    public String toString() {
        StringBuilder sb = (new StringBuilder("PosEmvTmecParam:")).append("ucECTSIFlg= ").append(this.ecTsiFlag).append(", ");
        sb.append("ucECTSIVal= ").append(this.ecTsiVal).append(", ");
        sb.append("ucECTTLFlg= ").append(this.ecTtlFlag).append(", ");
        sb.append("ulECTTLVal= ").append(this.ecTtlVal);
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The long written last takes a wider slot than the ints. Reading it with readInt would
     * misalign anything after it.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.ecTsiFlag);
        parcel.writeInt(this.ecTsiVal);
        parcel.writeInt(this.ecTtlFlag);
        parcel.writeLong(this.ecTtlVal);
    }

    public void readFromParcel(Parcel parcel) {
        this.ecTsiFlag = parcel.readInt();
        this.ecTsiVal = parcel.readInt();
        this.ecTtlFlag = parcel.readInt();
        this.ecTtlVal = parcel.readLong();
    }
}
