package util.hex;

import android.util.Log;

import java.nio.ByteBuffer;

public class BcdUtil {
    public static int defaultValue() {
        return 0;
    }

    /**
     * len counts digits (nibbles), not bytes. An odd len skips the high nibble of the first byte:
     * {0x01,0x23} with len 3 gives "123". A nibble of 0xd is written as '='.
     */
    public static String toHexString(byte[] numbers, int len) {
        StringBuilder sb = new StringBuilder(len);
        int start = (len & 1) == 1 ? 1 : 0;
        for (int i = start; i < len + start; i++) {
            /* 调整起始偏移量，根据len的值来确定。如果len的最低位是1，则从索引1开始；否则从索引0开始 */
            int halfByteIndex = (i & 1) == 1 ? 0 : 4; /* 索引为奇数取低4位，为偶数取高4位。 */
            char ch = Character.forDigit(numbers[i >> 1] >> halfByteIndex & 0xf, 16);
            if (ch == 'd') {
                ch = '=';
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Packs decimal digits two per byte, leading digit first. An odd digit count leaves a zero
     * high nibble in the first byte: 12345 gives {0x01,0x23,0x45}. 0 gives an empty array.
     */
    public static byte[] longToBcd(long bcdLong) {
        // 计算给定长整型数的位数(n)
        long temp = bcdLong;
        int n = 0;
        while (temp != 0) {
            n++;
            temp = temp / 10;
        }
        //if n is even,the BCD needs n/2 bytes to store.
        //else it needs (n+1)/2 bytes to store and the n+1 digit store 0.
        int oddEvenLen = n % 2;  // oddEvenLen== 1 ,n is odd   oddEvenLen== 0 ,n is even
        int num = oddEvenLen == 0 ? (n / 2) : ((n + 1) / 2);
        boolean extraZero = oddEvenLen == 0 ? false : true;
        //以下过程的主要目的是将给定的长整型值转换为BCD编码的byte数组表示
        byte[] bcdBytes = new byte[num];
        // Fills from the least significant digit at index 0. The loop below reverses the byte
        // order.
        for (int i = 0; i < n; i++) {
            byte digit = (byte) (bcdLong % 10);
            if (i == (n - 1) && extraZero) {
                bcdBytes[i / 2] = digit;
            } else if (i % 2 == 0) {
                bcdBytes[i / 2] = digit;
            } else {
                bcdBytes[i / 2] = (byte) (bcdBytes[i / 2] | (byte) (digit << 4));
            }
            bcdLong /= 10; // 去掉已处理的最低位
        }
        //reverse
        // 遍历字节数组的一半长度
        for (int j = 0; j < num / 2; j++) {
            // 交换当前索引位置的字节与其对称索引位置的字节
            byte swapByte = bcdBytes[j];
            bcdBytes[j] = bcdBytes[num - j - 1];
            bcdBytes[num - j - 1] = swapByte;
        }
        return bcdBytes;
    }

    public static byte[] longToBcdPadded(long bcdLong, int length) {
        byte[] bcdRealBytes = longToBcd(bcdLong);
        ByteBuffer buffer = ByteBuffer.allocate(length);
        // Left-pads with zero bytes up to length: 12345 with length 5 gives {0,0,0x01,0x23,0x45}.
        // A length shorter than the packed value overflows the buffer and throws.
        int padding = length - bcdRealBytes.length;
        while (true) {
            int next = padding - 1;
            if (padding <= 0) {
                break;
            }
            buffer.put((byte) 0);
            padding = next;
        }
        buffer.put(bcdRealBytes);
        return buffer.array();
    }

    public static int parseBcdInt(byte[] data, int len) {
        String intStr = toHexString(data, len);
        Log.e("", "{intStr}" + intStr);
        // Throws NumberFormatException when the text holds '=' or a hex letter, or exceeds the int
        // range.
        return Integer.parseInt(intStr);
    }
}
