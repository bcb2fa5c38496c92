/*
 * Declares a printer output contract covering raw bytes and chunks, lines, paired byte fields,
 * barcodes, and Android Bitmap printing with dithering, scaling and positioned drawing. Density
 * and paper feed are set separately.
 */
package device.card;

import android.graphics.Bitmap;

public interface PrintSink {
    void setDensity(int density) throws Exception;
    void feed() throws Exception;
    void writeBytes(byte[] data) throws Exception;
    void printBitmap(Bitmap bitmap, int width) throws Exception;
    void printImage(Bitmap bitmap) throws Exception;
    void close() throws Exception;
    void drawBitmap(int x, int y, int width, Bitmap bitmap) throws Exception;
    /**
     * drawText takes four ints before the string, and only the first two are named x and y.
     */
    void drawText(int x, int y, int a, int b, String data) throws Exception;
    void printPair(byte[] leftLabel, byte[] rightValue) throws Exception;
    void printLine(byte[] data) throws Exception;
    /**
     * printRaw takes header and body as separate arrays, unlike writeBytes and writeChunk, which
     * take one array.
     */
    void printRaw(byte[] header, byte[] body) throws Exception;
    void printBarcode(byte[] data) throws Exception;
    void printDithered(Bitmap bitmap, boolean invert) throws Exception;
    void printScaled(Bitmap bitmap, int factor) throws Exception;
    void open() throws Exception;
    void writeChunk(byte[] data) throws Exception;

    /**
     * CODE_65 through CODE_73 are nine consecutive int constants, each equal to the number in its
     * name.
     */
    int CODE_65 = 65;
    int CODE_66 = 66;
    int CODE_67 = 67;
    int CODE_68 = 68;
    int CODE_69 = 69;
    int CODE_70 = 70;
    int CODE_71 = 71;
    int CODE_72 = 72;
    int CODE_73 = 73;
}
