/*
 * Builds a byte frame made of a versionB byte, one byte that packs several small flag fields, two
 * pad bytes, an optional payload and an optional data block. Callers set fields through the
 * setters and then call toBytes, which reads packFlags for the second byte. Whether payload and
 * data are written depends on flagF and mode matching the tag constants. Those fields must
 * therefore be set before serialising.
 */
package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ApduFrame {
    public static byte TAG_A = 1, TAG_P = 0, TAG_Q = 1, TAG_R = 0, TAG_S = 1, TAG_T = 2, TAG_U = 3;
    public static byte TAG_V = 1, TAG_W = 0, TAG_X = 0, TAG_Y = 1, TAG_Z = 0;
    public byte flagE;
    public byte flagF;
    public byte[] payload;
    public byte mode;
    public byte pad1 = 6;
    public byte pad2 = 6;
    public byte kind;
    public byte[] data;
    public byte versionB = 0;
    public byte versionA = 0;
    public boolean enabledK = true;
    public boolean enabledL = true;
    public boolean enabledM = true;
    public boolean enabledN = false;
    public String label = "Dralero";

    /**
     * Packs bits from the top down: versionA into bit 7, kind into bits 4–6, mode into bit 3,
     * flagE into bit 2, bit 1 set when enabledK is false, and flagF into bit 0. Values are not
     * masked, so each must fit its width (kind 0–7, the others 0 or 1) or it overlaps its
     * neighbours. Example: versionA 0, kind 2, mode 1, flagE 0, enabledK true and flagF 1 give
     * 0x20|0x08|0x01 = 0x29.
     */
    public final byte packFlags() {
        return (byte) ((versionA << 7) | (kind << 4) | (mode << 3)
                | (flagE << 2) | (((enabledK ? 0 : 1)) << 1) | flagF);
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setEnabledN(boolean enabledN) {
        this.enabledN = enabledN;
    }
    public void setEnabledM(boolean enabledM) {
        this.enabledM = enabledM;
    }

    public void setEnabledL(boolean enabledL) {
        this.enabledL = enabledL;
    }

    public void setVersionB(byte versionB) {
        this.versionB = versionB;
    }

    public void setVersionA(byte versionA) {
        this.versionA = versionA;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(versionB);
        bo.write(packFlags());
        bo.write(pad1);//默认为0x06
        bo.write(pad2);//默认为0x06
        // The payload is appended when flagF equals TAG_A (1). It must be non-null then, because
        // writing a null array throws NullPointerException.
        if (flagF == TAG_A) {
            bo.write(payload);
        }
        // Data follows the payload when mode equals TAG_V (1), with the same non-null requirement.
        if (mode == TAG_V) {
            bo.write(data);
        }
        return bo.toByteArray();
    }

    public byte getKind() {
        return kind;
    }

    public byte getFlagE() {
        return flagE;
    }

    public String getLabel() {
        return label;
    }

    public byte getPad2() {
        return pad2;
    }

    public byte getPad1() {
        return pad1;
    }

    public byte getMode() {
        return mode;
    }

    public byte getFlagF() {
        return flagF;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte getVersionB() {
        return versionB;
    }

    public byte getVersionA() {
        return versionA;
    }

    public boolean isEnabledK() {
        return enabledK;
    }

    public boolean isEnabledN() {
        return enabledN;
    }

    public boolean isEnabledM() {
        return enabledM;
    }

    public boolean isEnabledL() {
        return enabledL;
    }


    public void setEnabledK(boolean enabledK) {
        this.enabledK = enabledK;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public void setFlagE(byte flagE) {
        this.flagE = flagE;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPad2(byte pad2) {
        this.pad2 = pad2;
    }

    public void setPad1(byte pad1) {
        this.pad1 = pad1;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setFlagF(byte flagF) {
        this.flagF = flagF;
    }
}
