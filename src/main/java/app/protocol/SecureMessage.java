/*
 * Assembles a message from flags0, flags1 and code, an optional block, and a body. It offers two
 * padding schemes that rewrite body to a block-aligned length. The padding methods store their
 * result in body instead of returning it, so they must run before toBytes. setBodyWithMode ties
 * the first scheme to code, so the mode used for padding also appears in the header. Several MODE
 * constants share values and the branches compare by value, so any constant equal to a branch's
 * value selects it.
 */
package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SecureMessage {
    public static byte MODE_F = 0, MODE_G = 1, MODE_H = 2, MODE_I = 3, MODE_J = 0,
            MODE_K = 1, MODE_L = -63, MODE_M = -128, MODE_N = -127, MODE_O = -63, MODE_P = 0,
            MODE_Q = 2, MODE_R = 3, MODE_S = 4, MODE_T = 5, MODE_U = 6, MODE_V = 7, MODE_W = 8;
    public byte flags0 = 0;
    public byte[] optional;
    public byte code;
    public byte flags1 = 0;
    public byte[] body;

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(flags0);
        bo.write(flags1);
        bo.write(code);
        // optional is written when bit 0 of flags0 is set and must be non-null then. Example:
        // flags0 0x01 writes 01, flags1, code, optional, then body, while flags0 0x02 skips
        // optional.
        int d = flags0;
        if ((d & 1) == 1) {
            bo.write(optional);
        }
        bo.write(body);
        return bo.toByteArray();
    }

    public byte[] getBody() {
        return body;
    }

    public byte getFlags0() {
        return flags0;
    }

    public byte[] getOptional() {
        return optional;
    }

    public byte getCode() {
        return code;
    }

    public byte getFlags1() {
        return flags1;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }


    /**
     * body and code are set first, then padWithFirstScheme replaces body with a padded copy, using
     * code as the mode.
     */
    public void setBodyWithMode(byte[] body, byte code) throws Exception {
        this.body = body;
        this.code = code;
        padWithFirstScheme(body, code);
    }

    /**
     * Mode 0 appends 0x00 then zero-pads to a multiple of 8, and mode 1 appends 0x80 then pads to
     * 8. Mode 3 pads to 16. Mode 2 and any other value pad to 8 with nothing appended. Example: 5
     * bytes in mode 1 become 5 + 0x80 + 2 zeros = 8, 8 bytes in mode 0 become 8 + 0x00 + 7 zeros =
     * 16, and 8 bytes in mode 2 stay at 8.
     */
    public void padWithFirstScheme(byte[] input,byte mode) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        if (mode ==MODE_F){
            bo.write(input);
            bo.write((byte) 0x0);
            byte[] tmp = bo.toByteArray();
            // tmp is a snapshot, so the pad count is fixed before the loop writes.
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        }else if (mode ==MODE_G){
            bo.write(input);
            bo.write((byte) 0x80);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        } else if (mode == MODE_H) {
            bo.write(input);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        }else if (mode ==MODE_I){
            bo.write(input);
            byte[] tmp = bo.toByteArray();
            // Example: 20 bytes get 12 zeros to reach 32.
            if (tmp.length % 16 != 0) {
                for (int i = 0; i < 16 - tmp.length % 16; i++) {
                    bo.write((byte) 0);
                }
            }
        }else {
            bo.write(input);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        }
        // The padded bytes replace body, and the input array is left unchanged.
        body = bo.toByteArray();
    }

    /**
     * Follows the same pattern keyed on other values. Mode 6 appends 0x00 and mode 2 appends 0x80
     * before padding to 8. Mode 8 pads to 16. Modes 0 and 4, and any other value, pad to 8 with
     * nothing appended. An empty input in a plain mode stays empty, while mode 6 or mode 2 yields
     * 8 bytes.
     */
    public void padWithSecondScheme(byte[] input,byte mode) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        if (mode ==MODE_P){
            bo.write(input);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        }else if (mode ==MODE_U){
            bo.write(input);
            bo.write((byte) 0x0);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        }else if (mode ==MODE_Q){
            bo.write(input);
            bo.write((byte) 0x80);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        } else if (mode == MODE_S) {
            bo.write(input);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        }else if (mode ==MODE_W){
            bo.write(input);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 16 != 0) {
                for (int i = 0; i < 16 - tmp.length % 16; i++) {
                    bo.write((byte) 0);
                }
            }
        }else {
            bo.write(input);
            byte[] tmp = bo.toByteArray();
            if (tmp.length % 8 != 0) {
                for (int i = 0; i < 8 - tmp.length % 8; i++) {
                    bo.write((byte) 0);
                }
            }
        }
        body = bo.toByteArray();
    }

    public void setFlags0(byte flags0) {
        this.flags0 = flags0;
    }

    public void setOptional(byte[] optional) {
        this.optional = optional;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public void setFlags1(byte flags1) {
        this.flags1 = flags1;
    }
}
