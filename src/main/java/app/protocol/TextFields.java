/*
 * Holds six fixed-size byte buffers of 16, 16, 32, 16, 16 and 32 bytes and decodes each one as GBK
 * text on request. Setters replace a buffer without checking its length. Decoding keeps every
 * byte, so unused zero bytes at the end come back as NUL characters inside the returned String.
 * Callers that want plain text need to trim them.
 */
package app.protocol;

import java.io.UnsupportedEncodingException;

public class TextFields {
    public byte[] slot1 = new byte[16];
    public byte[] slot2 = new byte[16];
    public byte[] slot3 = new byte[32];
    public byte[] slot4 = new byte[16];
    public byte[] slot5 = new byte[16];
    public byte[] slot6 = new byte[32];

    /**
     * GBK takes one byte for ASCII and two for Chinese characters, so a 32-byte slot holds at most
     * 16 Chinese characters.
     */
    public String getSlot6Text() throws UnsupportedEncodingException {
        return new String(slot6, "GBK");
    }

    public String getSlot4Text() throws UnsupportedEncodingException {
        return new String(slot4, "GBK");
    }

    public String getSlot5Text() throws UnsupportedEncodingException {
        return new String(slot5, "GBK");
    }

    public String getSlot3Text() throws UnsupportedEncodingException {
        return new String(slot3, "GBK");
    }

    public String getSlot1Text() throws UnsupportedEncodingException {
        return new String(slot1, "GBK");
    }

    public String getSlot2Text() throws UnsupportedEncodingException {
        return new String(slot2, "GBK");
    }

    public void setSlot6(byte[] slot6) {
        this.slot6 = slot6;
    }

    public void setSlot4(byte[] slot4) {
        this.slot4 = slot4;
    }

    public void setSlot5(byte[] slot5) {
        this.slot5 = slot5;
    }

    public void setSlot3(byte[] slot3) {
        this.slot3 = slot3;
    }

    public void setSlot1(byte[] slot1) {
        this.slot1 = slot1;
    }

    public void setSlot2(byte[] slot2) {
        this.slot2 = slot2;
    }
}
