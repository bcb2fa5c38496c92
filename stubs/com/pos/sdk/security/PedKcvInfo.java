// Stand-in for the terminal SDK's com.pos.sdk.security.PedKcvInfo (not served by any registry):
// how a key check value is made (choose: 0 none, 1 encrypt eight zero bytes) and the expected KCV.
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

public class PedKcvInfo implements Parcelable {
    public int choose;
    public byte[] checkBuf;

    public static final Parcelable.Creator<PedKcvInfo> CREATOR = new Parcelable.Creator<PedKcvInfo>() {
        public PedKcvInfo createFromParcel(Parcel in) {
            return new PedKcvInfo(in.readInt(), in.createByteArray());
        }

        public PedKcvInfo[] newArray(int size) {
            return new PedKcvInfo[size];
        }
    };

    public PedKcvInfo(int choose, byte[] checkBuf) {
        this.choose = choose;
        this.checkBuf = checkBuf;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(choose);
        out.writeByteArray(checkBuf);
    }
}
