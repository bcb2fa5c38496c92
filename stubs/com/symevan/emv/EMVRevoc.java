// Stand-in for a value type of the reader's native EMV kernel (libJNIEMV), which cannot be had: plain fields the kernel reads and writes.
package com.symevan.emv;

/** A revoked issuer certificate: RID, CA key index and certificate serial number (hex). */
public class EMVRevoc {
    public byte index;
    public String rid = "", serialNumber = "";

    public String getRid() { return rid; }
    public byte getIndex() { return index; }
    public String getSerialNumber() { return serialNumber; }
}
