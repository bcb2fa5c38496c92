// Stand-in for a value type of the reader's native EMV kernel (libJNIEMV), which cannot be had: plain fields the kernel reads and writes.
package com.symevan.emv;

/** The card's answer to an Apdu_Send, as hex (data and status word). */
public class Apdu_Resp {
    public String response = "";
}
