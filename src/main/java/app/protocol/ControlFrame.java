/*
 * Builds a frame from one packed header byte, the data array, and extra if it is present.
 * packHeader puts flagHigh in bit 7, flagSecond in bit 6, codeField shifted left by one, and
 * lowFlag in bit 0. Nothing is masked, so codeField must stay within 0–31 and the flags within 0–1
 * to keep the fields apart. Example: flagHigh 1, flagSecond 0, codeField 3 and lowFlag 1 give
 * 0x80|0x06|0x01 = 0x87.
 */
package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ControlFrame {
    public static byte PARAM_G = 0, PARAM_H = 1, PARAM_I = 0;
    public static byte PARAM_J = 1, PARAM_K = 1, PARAM_L = 1;
    public byte codeField = 0;
    public byte flagHigh;
    public byte flagSecond;
    public byte lowFlag = 0;
    public byte[] data;
    public byte[] extra;

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(packHeader());
        // data must be set before toBytes, because writing a null array throws
        // NullPointerException. extra is optional and is skipped when null.
        bo.write(data);
        if (extra != null) {
            bo.write(extra);
        }
        return bo.toByteArray();
    }

    public byte getCodeField() {
        return codeField;
    }

    public byte getLowFlag() {
        return lowFlag;
    }

    public byte getFlagHigh() {
        return flagHigh;
    }

    public byte getFlagSecond() {
        return flagSecond;
    }

    public byte[] getExtra() {
        return extra;
    }

    public final byte packHeader() {
        return (byte) ((flagHigh << 7) | (flagSecond << 6) | (codeField << 1) | lowFlag);
    }

    public byte[] getData() {
        return data;
    }

    public void setCodeField(byte codeField) {
        this.codeField = codeField;
    }

    public void setLowFlag(byte lowFlag) {
        this.lowFlag = lowFlag;
    }

    public void setFlagHigh(byte flagHigh) {
        this.flagHigh = flagHigh;
    }

    public void setFlagSecond(byte flagSecond) {
        this.flagSecond = flagSecond;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
