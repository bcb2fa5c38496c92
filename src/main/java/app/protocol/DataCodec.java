/*
 * Helpers for a framed exchange that share no state. isValidFrame checks the length field and end
 * marker of a received frame. parseResponse dispatches on a frame's command byte and returns a hex
 * reply string or a status word. encodeText and encodeTextTerminated turn text into single-byte
 * codes padded to 8-byte blocks, using CHAR_TABLE for multi-byte characters. computeMac produces
 * an 8-byte DES-based value over up to three concatenated inputs, using xorBytes in its chain.
 */
package app.protocol;

import app.device6.HexUtils;
import crypto.DesCipher;

import java.io.ByteArrayOutputStream;

public class DataCodec {
    public static final String CHAR_TABLE = "￥请输入密码余额元您的再金银联欢迎光临福建升腾资讯";
    /**
     * Expected layout: a lead byte, a two-byte big-endian length at offsets 1–2, that many bytes
     * ending in 0x03, then one trailing byte. The length is read by hex-formatting the two bytes
     * and parsing them base 16. Adding 4 covers the lead byte, the two length bytes and the
     * trailing byte. Example: 02 00 02 A3 03 A2 has length 2, so 6 bytes are expected, and
     * packet[4] is the 0x03. packet must hold at least three bytes.
     */
    public static boolean isValidFrame(byte[] packet) {
        byte[] lenField = new byte[2];
        System.arraycopy(packet, 1, lenField, 0, 2);
        String hexLen = HexUtils.toHex(lenField, 2).replaceAll(" ", "");
        int dataLen = Integer.parseInt(hexLen, 16) + 4;
        if (dataLen != packet.length) {
            return false;
        }
        if (packet[packet.length - 2] != (byte) 0x03) {
            return false;
        }
        return true;
    }

    /**
     * A character whose default-charset encoding takes more than one byte is replaced by one byte:
     * its index in CHAR_TABLE plus 0x7f, so index 0 gives 0x7F and index 3 gives 0x82. Such a
     * character that is missing from the table raises a bare Exception. Any other character is
     * copied as its single byte.
     */
    public static byte[] encodeText(String input) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            String strCh = String.valueOf(ch);
            byte[] bytes = strCh.getBytes();
            if (bytes.length > 1) {//中文字符
                int code = CHAR_TABLE.indexOf(ch);
                if (code == -1) {
                    throw new Exception();
                }
                code += 0x7f;
                output.write(code);
            } else {
                output.write(strCh.getBytes());
            }
        }
        byte[] first = output.toByteArray();
        // Zero bytes pad the output to a multiple of 8. first is a snapshot, so the pad count is
        // fixed before the loop writes. Example: 5 bytes get 3 zeros, 8 bytes get none, and an
        // empty string stays empty.
        if (first.length % 8 != 0) {
            for (int n = 0; n < 8 - first.length % 8; n++) {
                output.write((byte) 0x00);
            }
        }
        return output.toByteArray();
    }

    /**
     * Uses the same mapping as encodeText, but an optional 0x80 marker goes in before padding and
     * counts toward the block length.
     */
    public static byte[] encodeTextTerminated(String input, boolean endFlag) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            String strCh = String.valueOf(ch);
            byte[] bytes = strCh.getBytes();
            if (bytes.length > 1) {//中文字符
                int code = CHAR_TABLE.indexOf(ch);
                if (code == -1) {
                    throw new Exception();
                }
                code += 0x7f;
                output.write(code);
            } else {
                output.write(strCh.getBytes());
            }
        }
        // Example: "AB" with endFlag gives 41 42 80 followed by 5 zero bytes.
        if (endFlag) {
            output.write(0x80);
        }
        byte[] first = output.toByteArray();
        if (first.length % 8 != 0) {
            for (int n = 0; n < 8 - first.length % 8; n++) {
                output.write((byte) 0x00);
            }
        }
        return output.toByteArray();
    }

    /**
     * key supplies two DES keys, bytes 0–7 and bytes 8–15, so it needs at least 16 bytes. input1
     * and input2 are required, and input3 may be null. The joined input must not be empty, because
     * block 0 is read unconditionally.
     */
    public static byte[] computeMac(byte[] key, byte[] input1, byte[] input2, byte[] input3) throws Exception {
        byte[] key1 = new byte[8];
        byte[] key2 = new byte[8];
        System.arraycopy(key, 0, key1, 0, 8);
        System.arraycopy(key, 8, key2, 0, 8);
        int lengthCount = (input1.length + input2.length + (input3 == null ? 0 : input3.length));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(input1);
        output.write(input2);
        if (input3 != null) {
            output.write(input3);
        }
        // Zero padding brings the join up to whole 8-byte blocks. Example: 3 + 5 bytes fill one
        // block with no padding, while 10 bytes get 6 zeros and make two blocks.
        if (lengthCount % 8 != 0) {
            for (int n = 0; n < 8 - lengthCount % 8; n++) {
                output.write((byte) 0x00);
            }
        }
        byte[] packet = output.toByteArray();
        int blockCount = packet.length / 8;
        byte[][] inputBlocks = new byte[blockCount][8];
        for (int k = 0; k < packet.length / 8; k++) {
            System.arraycopy(packet, k * 8, inputBlocks[k], 0, 8);
        }

        // Chained encryption with key1: the first block is encrypted as it is, and each later
        // block is XORed with the running result before being encrypted.
        byte[] temp = DesCipher.encrypt(key1, inputBlocks[0]);
        for (int n = 1; n < packet.length / 8; n++) {
            temp = xorBytes(temp, inputBlocks[n]);
            temp = DesCipher.encrypt(key1, temp);
        }
        // The final chain value is decrypted with key2 and then encrypted again with key1, giving
        // the 8-byte result.
        return DesCipher.encrypt(key1, DesCipher.decrypt(key2, temp));
    }

    /**
     * Switches on packet[3], the byte right after the lead byte and the length field, so it needs
     * at least 4 bytes. 0xb3 and 0xc2 return the words "Success" and "Cancle". 0xb2 returns a
     * fixed reply frame, and 0xb0 builds one when packet[4] is 0x01. 0xbe returns null without
     * checking the frame. Any other byte, or a failed isValidFrame check, throws.
     */
    public static String parseResponse(byte[] key, byte[] packet) throws Exception {
        String cmd = null;
        if (packet.length < 4) {
            throw new Exception("The received data is less than four bytes");
        }
        byte cmdByte = packet[3];
        switch (cmdByte) {
            case (byte) (0xb3):
                if (!isValidFrame(packet)) {
                    throw new Exception("invalid data..");
                }
                cmd = "Success";
                break;
            case (byte) (0xb2):
                if (!isValidFrame(packet)) {
                    throw new Exception("invalid data..");
                }
                // The last byte of this reply is the XOR of all bytes after the first: 00^02^A3^03
                // = A2.
                cmd = "020002A303A2";
                break;
            case (byte) (0xb0):
                if (!isValidFrame(packet)) {
                    throw new Exception("invalid data..");
                }
                if (packet[4] == (byte) (0x01)) {
                    String prev = "02000AA2010203040506070803";
                    byte[] prevBytes = HexUtils.fromHex(prev);
                    // Appends the XOR of every byte after the lead byte, the same check byte as in
                    // the 0xb2 reply. For this fixed frame it works out to 0xA3. The result is 14
                    // bytes, which meets isValidFrame's rule of 0x0A + 4.
                    byte x = (byte) (prevBytes[1] ^ prevBytes[2]);
                    for (int n = 3; n < prevBytes.length; n++) {
                        x = (byte) (x ^ prevBytes[n]);
                    }
                    byte[] last = new byte[1];
                    last[0] = x;
                    cmd = prev + HexUtils.toHex(last, 1);
                    break;
                } else {
                    throw new Exception("The signature board is not ready");
                }
            case (byte) (0xbe):
                cmd = null;
                break;
            case (byte) (0xc2):
                if (!isValidFrame(packet)) {
                    throw new Exception("invalid data..");
                }
                cmd = "Cancle";
                break;
            default:
                throw new Exception("unknown data..");
        }
        // Spaces are removed, as isValidFrame also does with HexUtils.toHex output, and a null
        // result passes through.
        return cmd == null ? null : cmd.replace(" ", "");
    }

    /**
     * Byte-wise XOR of two arrays of equal length into a new array. Differing lengths throw a bare
     * Exception.
     */
    public  static byte[] xorBytes(byte[] input1, byte[] input2) throws Exception {
        if (input1.length != input2.length) {
            throw new Exception();
        }
        byte[] outputs = new byte[input1.length];
        for (int i = 0; i < input1.length; i++) {
            outputs[i] = (byte) ((input1[i] ^ input2[i]) & 0xff);
        }
        return outputs;
    }
}
