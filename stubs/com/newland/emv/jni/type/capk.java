// Stand-in for the native EMV kernel's CA public key record (the JNI kernel itself can't be had):
// the fields EmvJniKernel reads and writes.
package com.newland.emv.jni.type;

public class capk {
    /** modulus and its length */
    public byte[] a = new byte[248];
    public byte b;
    /** exponent, checksum, expiry (BCD yyyyMMdd), RID, index, hash and key algorithms */
    public byte[] c = new byte[3];
    public byte[] d = new byte[20];
    public byte[] e = new byte[4];
    public byte[] f = new byte[5];
    public byte g;
    public byte h;
    public byte i;
}
