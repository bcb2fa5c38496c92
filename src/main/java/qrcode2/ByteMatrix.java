/*
 * Stores a width-by-height grid of bytes row by row, so every accessor takes x then y but indexes
 * bytes[y][x]. The setters accept a byte, an int cast to byte, or a boolean stored as 1 or 0.
 * getArray hands out the live array, so changes through it show in later reads.
 */
package qrcode2;

import java.util.Arrays;

public final class ByteMatrix {
    public final int height;
    public final int width;
    public final byte[][] bytes;

    public ByteMatrix(int width, int height) {
        // Rows come first: bytes[y] is one row of width entries.
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void clear(byte value) {
        for (byte[] aByte : bytes) {
            Arrays.fill(aByte, value);
        }
    }

    public byte get(int x, int y) {
        return bytes[y][x];
    }

    public byte[][] getArray() {
        return bytes;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void set(int x, int y, byte value) {
        bytes[y][x] = value;
    }

    public void setValue(int x, int y, int value) {
        bytes[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Each cell prints as two characters: 0 as " 0", 1 as " 1" and any other value as two
        // spaces, with one line per row.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; ++x) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
