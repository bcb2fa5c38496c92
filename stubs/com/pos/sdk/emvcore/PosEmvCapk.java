// Stand-in for the terminal SDK's com.pos.sdk.emvcore.PosEmvCapk (not served by any registry): a
// certification authority public key as the EMV core service stores it (RID, index, modulus,
// exponent, expiry and hash).
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public class PosEmvCapk implements Parcelable {
    public byte[] RID = new byte[5];
    public byte KeyID;
    public byte HashInd = 1;
    public byte ArithInd = 1;
    public byte[] Modul;
    public byte[] Exponent;
    public byte[] ExpDate = new byte[3];
    public byte[] CheckSum;

    public static final Parcelable.Creator<PosEmvCapk> CREATOR = new Parcelable.Creator<PosEmvCapk>() {
        public PosEmvCapk createFromParcel(Parcel in) {
            PosEmvCapk capk = new PosEmvCapk();
            capk.RID = in.createByteArray();
            capk.KeyID = in.readByte();
            capk.HashInd = in.readByte();
            capk.ArithInd = in.readByte();
            capk.Modul = in.createByteArray();
            capk.Exponent = in.createByteArray();
            capk.ExpDate = in.createByteArray();
            capk.CheckSum = in.createByteArray();
            return capk;
        }

        public PosEmvCapk[] newArray(int size) {
            return new PosEmvCapk[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(RID);
        out.writeByte(KeyID);
        out.writeByte(HashInd);
        out.writeByte(ArithInd);
        out.writeByteArray(Modul);
        out.writeByteArray(Exponent);
        out.writeByteArray(ExpDate);
        out.writeByteArray(CheckSum);
    }
}
