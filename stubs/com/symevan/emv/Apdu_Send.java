// Stand-in for a value type of the reader's native EMV kernel (libJNIEMV), which cannot be had: plain fields the kernel reads and writes.
package com.symevan.emv;

/** A command APDU the kernel wants sent to the card, as hex. */
public class Apdu_Send {
    public String command = "";
}
