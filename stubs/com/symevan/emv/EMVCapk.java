// Stand-in for a value type of the reader's native EMV kernel (libJNIEMV), which cannot be had: plain fields the kernel reads and writes.
package com.symevan.emv;

/** A certification-authority public key: RID, index, modulus, exponent and checksum (hex). */
public class EMVCapk {
    public byte index;
    public String rid = "", modulus = "", exponent = "", checksum = "";

    public String getRid() { return rid; }
    public byte getIndex() { return index; }
    public String getModulus() { return modulus; }
    public String getExponent() { return exponent; }
    public String getChecksum() { return checksum; }
    public void setChecksum(String checksum) { this.checksum = checksum; }
}
