// Stand-in for the terminal SDK's com.pos.sdk.printer.PosPrinterInfo (not served by any
// registry): what a printer of the printer service is (type, dots per line, name).
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PosPrinterInfo implements Parcelable {
    public int printerType;
    public int dotsPerLine;
    public String name;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(printerType);
        out.writeInt(dotsPerLine);
        out.writeString(name);
    }

    /** Reads what writeToParcel wrote. */
    public void b(Parcel in) {
        printerType = in.readInt();
        dotsPerLine = in.readInt();
        name = in.readString();
    }
}
