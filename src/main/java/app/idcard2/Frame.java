/*
 * Holds a frame type byte and data bytes, and toBytes encodes them as a start marker, two length
 * bytes, the type, the data and a one-byte XOR checksum.
 */
package app.idcard2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Frame {
    public byte type = 0x00; // 帧类型
    public byte[] data = new byte[0]; // 数据域

    public static final byte TYPE_FOUR = 0x04;
    public static final byte TYPE_MAX = 0x7F;

    public static final int BAUD_RATE = 115200;

    public byte getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Frame() {
    }

    /**
     * The first byte becomes the type and the rest become the data; with no bytes the defaults
     * remain, and with one byte the data stays empty.
     */
    public Frame(byte... len) {
        if (len.length >= 1) {
            type = len[0];
        }

        if (len.length > 1) {
            data = new byte[len.length - 1];
            for (int i = 1; i < len.length; i++) {
                data[i - 1] = len[i];
            }
        }
    }

    public byte[] toBytes() {
        // 编码，相当于序列化，输出二进制数组
        ByteArrayOutputStream bs = new ByteArrayOutputStream();

        try {
            // 开始编码
            byte lrc = 0;

            // 编码起始标志
            bs.write(0xAA);
            bs.write(0xAA);
            bs.write(0xAA);
            bs.write(0x96);
            bs.write(0x69);

            // 帧长
            int lenAsShort = data.length + 1;
            // The length counts the type byte plus the data, so 3 data bytes give 4, written as
            // high byte 0x00 then low byte 0x04. Lengths above 0xFFFF lose their upper bits.
            byte lenHigh = (byte) (lenAsShort >> 8);
            bs.write(lenHigh);
            lrc = (byte) (lrc ^ lenHigh);
            byte lenLow = (byte) (lenAsShort % 0x100);
            bs.write(lenLow);
            lrc = (byte) (lrc ^ lenLow);

            // 帧类型
            bs.write(type);
            lrc = (byte) (lrc ^ type);

            // 编码数据区
            bs.write(data);

            // 计算校验和
            for (byte b : data) {
                // The checksum XORs the length bytes, the type and the data but not the start
                // marker; type 0x04 with data {0x01} gives 0x00^0x02^0x04^0x01 = 0x07.
                lrc = (byte) (lrc ^ b);
            }

            // 编码校验
            bs.write(lrc);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] w = bs.toByteArray();
        try {
            bs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return w; // 最后一字节为校验和
    }
}
