// Stand-in for the native EMV kernel's AID / terminal parameter record (the JNI kernel itself can't
// be had): the fields EmvJniKernel reads and writes, sized as the EMV data objects they hold.
package com.newland.emv.jni.type;

public class emvparam {
    public byte[] a = new byte[5], b = new byte[5], c = new byte[5];
    public byte d, e;
    public byte[] f = new byte[4], g = new byte[4];
    public byte h;
    public byte[] i = new byte[7];
    public byte j, k, l;
    public byte[] m = new byte[3], n = new byte[5], o = new byte[16];
    public byte p;
    public byte[] q = new byte[2];
    public byte r;
    public byte[] s = new byte[4], t = new byte[6], u = new byte[2], v = new byte[15], w = new byte[2];
    public byte x;
    public byte[] y = new byte[2];
    public byte z;
    public byte[] A = new byte[2], B = new byte[8], C = new byte[8];
    public byte D, E;
    public byte[] F = new byte[252], G = new byte[3], H = new byte[20];
    public byte I, J;
    public int K;
    public byte[] L = new byte[6], M = new byte[6], N = new byte[6], O = new byte[6], P = new byte[4];
    public byte Q, R;
    public byte[] S = new byte[8];
}
