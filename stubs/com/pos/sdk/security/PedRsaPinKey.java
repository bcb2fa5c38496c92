// Stand-in for the terminal SDK's com.pos.sdk.security.PedRsaPinKey (not served by any registry):
// the card's RSA public key and ICC challenge that an offline enciphered PIN is wrapped with.
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

public class PedRsaPinKey implements Parcelable {
    public byte[] modulus;
    public byte[] exponent;
    public byte[] iccRandom;

    public static final Parcelable.Creator<PedRsaPinKey> CREATOR = new Parcelable.Creator<PedRsaPinKey>() {
        public PedRsaPinKey createFromParcel(Parcel in) {
            return new PedRsaPinKey(in.createByteArray(), in.createByteArray(), in.createByteArray());
        }

        public PedRsaPinKey[] newArray(int size) {
            return new PedRsaPinKey[size];
        }
    };

    public PedRsaPinKey(byte[] modulus, byte[] exponent, byte[] iccRandom) {
        this.modulus = modulus;
        this.exponent = exponent;
        this.iccRandom = iccRandom;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(modulus);
        out.writeByteArray(exponent);
        out.writeByteArray(iccRandom);
    }
}
