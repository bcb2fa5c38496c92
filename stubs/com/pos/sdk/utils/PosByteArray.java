// Stand-in for the terminal SDK's com.pos.sdk.utils.PosByteArray (not served by any registry):
// the parcelable out-holder its system services fill, a buffer c with its length b.
package com.pos.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class PosByteArray implements Parcelable {
    public byte[] c;
    public int b;

    public static final Parcelable.Creator<PosByteArray> CREATOR = new Parcelable.Creator<PosByteArray>() {
        public PosByteArray createFromParcel(Parcel in) {
            PosByteArray array = new PosByteArray();
            array.a(in);
            return array;
        }

        public PosByteArray[] newArray(int size) {
            return new PosByteArray[size];
        }
    };

    public PosByteArray() {
    }

    /** Fills the buffer with a copy of data and sets the length to its size. */
    public void set(byte[] data) {
        this.c = data == null ? null : data.clone();
        this.b = data == null ? 0 : data.length;
    }

    /** Reads what writeToParcel wrote: the length, then the buffer. */
    public void a(Parcel in) {
        this.b = in.readInt();
        this.c = in.createByteArray();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.b);
        out.writeByteArray(this.c);
    }
}
