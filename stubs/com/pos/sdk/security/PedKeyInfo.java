// Stand-in for the terminal SDK's com.pos.sdk.security.PedKeyInfo (not served by any registry):
// a key slot of the PED, by type and index.
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

public class PedKeyInfo implements Parcelable {
    public int keyType;
    public int keyIndex;

    public static final Parcelable.Creator<PedKeyInfo> CREATOR = new Parcelable.Creator<PedKeyInfo>() {
        public PedKeyInfo createFromParcel(Parcel in) {
            return new PedKeyInfo(in.readInt(), in.readInt());
        }

        public PedKeyInfo[] newArray(int size) {
            return new PedKeyInfo[size];
        }
    };

    public PedKeyInfo(int keyType, int keyIndex) {
        this.keyType = keyType;
        this.keyIndex = keyIndex;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(keyType);
        out.writeInt(keyIndex);
    }
}
