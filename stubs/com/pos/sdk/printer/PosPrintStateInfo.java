// Stand-in for the terminal SDK's com.pos.sdk.printer.PosPrintStateInfo (not served by any
// registry): the printer's state, the bytes waiting in its buffer and the lines printed.
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PosPrintStateInfo implements Parcelable {
    public int state;
    public int queued;
    public int printed;

    public static final Parcelable.Creator<PosPrintStateInfo> CREATOR = new Parcelable.Creator<PosPrintStateInfo>() {
        public PosPrintStateInfo createFromParcel(Parcel in) {
            PosPrintStateInfo info = new PosPrintStateInfo();
            info.b(in);
            return info;
        }

        public PosPrintStateInfo[] newArray(int size) {
            return new PosPrintStateInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(state);
        out.writeInt(queued);
        out.writeInt(printed);
    }

    /** Reads what writeToParcel wrote. */
    public void b(Parcel in) {
        state = in.readInt();
        queued = in.readInt();
        printed = in.readInt();
    }
}
