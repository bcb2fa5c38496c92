// Stand-in for the native EMV kernel's transaction options (the JNI kernel itself can't be had):
// the fields EmvJniKernel sets.
package com.newland.emv.jni.type;

public class emv_opt {
    /** inner transaction type, step, ?, account type indicator */
    public byte a;
    public byte b;
    public byte c;
    public byte d;
    public byte e;
    /** issuer answer: authorisation code, issuer data and its length, online result */
    public byte[] l;
    public byte[] m;
    public int n;
    public byte o;
}
