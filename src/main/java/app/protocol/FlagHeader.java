/*
 * Serialises a type byte, one flag byte and the payload bytes. packFlags puts highBit in bit 7 and
 * ORs lowBits into the rest, so lowBits should stay within 0–127 or it reaches bit 7. Example:
 * highBit 1 and lowBits 5 give 0x85. payload must be set before toBytes, because writing a null
 * array throws NullPointerException.
 */
package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FlagHeader {
    public static byte FLAG_NONE = 0, FLAG_SET = 1, FLAG_CLEAR = 0;
    public static byte FLAG_DEFAULT = 1;
    public byte type;
    public byte highBit;
    public byte lowBits;
    public byte[] payload;

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(type);
        bo.write(packFlags());
        bo.write(payload);
        return bo.toByteArray();
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte getType() {
        return type;
    }

    public final byte packFlags() {
        return (byte) ((highBit << 7) | lowBits);
    }

    public byte getHighBit() {
        return highBit;
    }

    public byte getLowBits() {
        return lowBits;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setHighBit(byte highBit) {
        this.highBit = highBit;
    }

    public void setLowBits(byte lowBits) {
        this.lowBits = lowBits;
    }
}
