/*
 * Builds padded PIN byte strings and a chained MAC with DesCipher, using the two 8-byte halves of
 * a key. The two encoders differ only in whether a 0x80 marker comes before the zero padding to a
 * multiple of 8 bytes.
 */
package app.pinpad;

import java.io.ByteArrayOutputStream;

import crypto.DesCipher;

public class PinCrypto {

    //多字节字符按其在此表中的位置加127编码
    public static final String pinCharTable = "￥请输入密码余额元您的再金银联欢迎光临福建升腾资讯";

    /**
     * A char whose default-charset encoding is one byte is written as is; a longer one becomes its
     * index in pinCharTable plus 127, and a char missing from the table throws. Example: "1234"
     * gives 4 bytes, 0x80 makes 5, then 3 zeros make 8.
     */
    public static byte[] encodePin(String pin) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        for (int i = 0; i < pin.length(); i++) {
            char c = pin.charAt(i);
            String code = String.valueOf(c);
            if (code.getBytes().length > 1) {
                int idx = pinCharTable.indexOf(c);
                if (idx == -1) {
                    throw new Exception();
                }
                //从127开始
                idx += 127;
                bo.write(idx);
            } else {
                bo.write(code.getBytes());
            }
        }
        bo.write(0x80);
        byte[] temp = bo.toByteArray();
        int len = temp.length;
        if ((len % 8) != 0) {
            for (int j = 0; j < 8 - (len % 8); j++) {
                bo.write(0x00);
            }
        }
        return bo.toByteArray();
    }


    //当write_pinblock参数为false时不补0x80
    public static byte[] encodePinPadded(String pin, boolean write_pinblock) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        for (int i = 0; i < pin.length(); i++) {
            char c = pin.charAt(i);
            String code = String.valueOf(c);
            if (code.getBytes().length > 1) {
                int idx = pinCharTable.indexOf(c);
                if (idx == -1) {
                    throw new Exception();
                }
                //从127开始
                idx += 127;
                bo.write(idx);
            } else {
                bo.write(code.getBytes());
            }
        }
        // With write_pinblock false, an empty pin yields an empty array because length 0 needs no
        // padding, while "1234" still pads to 8 bytes.
        if (write_pinblock) {
            bo.write(0x80);
        }
        byte[] temp = bo.toByteArray();
        int len = temp.length;
        if ((len % 8) != 0) {
            for (int j = 0; j < 8 - (len % 8); j++) {
                bo.write(0x00);
            }
        }
        return bo.toByteArray();
    }

    //计算MAC
    public static byte[] computeMac(byte[] macKey, byte[] iv, byte[] tagLen, byte[] data) throws Exception {
        // macKey needs at least 16 bytes: the first 8 drive the chain and the last encryption, and
        // the next 8 drive the single decryption step.
        byte[] desKey = new byte[8];
        byte[] deaKey = new byte[8];
        System.arraycopy(macKey, 0, desKey, 0, 8);
        System.arraycopy(macKey, 8, deaKey, 0, 8);

        int data_len = iv.length + tagLen.length + (data != null ? data.length : 0);

        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(iv);
        bo.write(tagLen);

        if (data != null) {
            bo.write(data);
        }

        int len = data_len;

        // Pads iv, tagLen and data together: for example 8 + 2 + 5 = 15 bytes gets one zero and
        // forms two blocks. If all three are empty, no block is left and reading tmpData[0] fails.
        if ((len % 8) != 0) {
            for (int j = 0; j < 8 - (len % 8); j++) {
                bo.write(0x00);
            }
        }

        byte[] bs = bo.toByteArray();

        byte[][] tmpData = new byte[(bs.length / 8)][8];

        for (int i = 0; i < (bs.length / 8); i++) {
            System.arraycopy(bs, i * 8, tmpData[i], 0, 8);
        }

        byte[] o = DesCipher.encrypt(desKey, tmpData[0]);

        // Each later block is XORed with the previous output and then encrypted; xorBytes throws
        // unless DesCipher.encrypt returns exactly 8 bytes.
        for (int i = 1; i < (bs.length / 8); i++) {
            byte[] xoredata = xorBytes(o, tmpData[i]);
            o = DesCipher.encrypt(desKey, xoredata);
        }

        // Decrypting under the second key half and re-encrypting under the first applies both
        // halves to the final block only.
        o = DesCipher.decrypt(deaKey, o);
        o = DesCipher.encrypt(desKey, o);
        return o;
    }

    //异或运算
    public static byte[] xorBytes(byte[] data1, byte[] data2) throws Exception {
        if (data1.length != data2.length) {
            throw new Exception();
        }
        int len = data1.length;
        byte[] ret = new byte[len];
        for (int i = 0; i < len; ++i) {
            ret[i] = (byte) ((data1[i] ^ data2[i]) & 0XFF);
        }
        return ret;
    }

}
