package app.emv;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A certification authority public key as the EMV kernel stores it: RID (9F06), index (9F22),
 * expiry yyyyMMdd (DF05), hash and key algorithms (DF06, DF07), modulus (DF02), exponent (DF04)
 * and its SHA-1 check (DF03).
 */
public class CaPublicKeyConfig extends TlvBase {
    @Tag2(tag = 0x9f06)
    public byte[] rid;
    @Tag2(tag = 0x9f22)
    public Integer keyIndex;
    @Tag2(tag = 0xdf05)
    public String expirationDate;
    @Tag2(tag = 0xdf06)
    public Integer hashAlgorithm;
    @Tag2(tag = 0xdf07)
    public Integer keyAlgorithm;
    @Tag2(tag = 0xdf02)
    public byte[] modulus;
    @Tag2(tag = 0xdf04)
    public byte[] exponent;
    @Tag2(tag = 0xdf03)
    public byte[] checksum;

    public CaPublicKeyConfig() {
    }

    public CaPublicKeyConfig(int keyIndex, int hashAlgorithm, int keyAlgorithm, byte[] modulus, byte[] exponent, byte[] checksum, Date expiry) {
        this.keyIndex = keyIndex;
        this.hashAlgorithm = hashAlgorithm;
        this.keyAlgorithm = keyAlgorithm;
        this.modulus = modulus;
        this.exponent = exponent;
        this.checksum = checksum;
        this.expirationDate = expiry == null ? null : new SimpleDateFormat("yyyyMMdd").format(expiry);
    }

    public byte[] getRid() {
        return rid;
    }

    public void setRid(byte[] rid) {
        this.rid = rid;
    }

    public Integer getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte[] getModulus() {
        return modulus;
    }

    public byte[] getExponent() {
        return exponent;
    }

    public String getExpirationDate() {
        return expirationDate;
    }
}
