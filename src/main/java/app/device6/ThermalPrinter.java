/*
 * Prepares one image for a thermal printer and hands its encoded data to a reading thread.
 * setImage fits the image to 384 dots, and startPrint marks the job running and launches a
 * PrintTask. That task aligns and pads the image, then splits it through sendPieces;
 * EncodeCallback encodes each strip and appends it to dataQueue. takeNextData returns the blocks
 * in order, waits on lock while the queue is empty and the job runs, and returns null once the job
 * has ended and the queue is drained.
 */
package app.device6;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.protocol.PrinterModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ThermalPrinter {
    /**
     * sendPieces compares this limit against width * 8 * height and divides it by the width to get
     * the strip height.
     */
    public static int maxPieceArea = 1800;
    public static int whiteColor = 0xffffffff;
    public static int blackColor = 0xff000000;
    public static int maxWidthDots = 384;
    public static ByteArrayOutputStream byteStream;
    public boolean ready = false;
    public int density = PrinterModel.MODEL_DEFAULT;
    /**
     * 0 keeps the image as it is, 1 centres it in 384 dots, and any other value right-aligns it.
     */
    public int alignment = 0;
    /**
     * true makes EncodeCallback use encodeRaster; false makes it use encodeBitImage.
     */
    public boolean autoFeed = true;
    /**
     * true from startPrint until PrintTask finishes; while it is true, takeNextData waits on an
     * empty queue instead of returning null.
     */
    public boolean running = false;
    public ArrayList dataQueue;
    public Bitmap sourceBitmap;
    public Object lock;

    public ThermalPrinter() {
        init();
    }

    /**
     * 如果上传的图片尺寸超出了打印头打印每行的最大点数，则对其进行缩小
     */
    public static Bitmap fitToWidth(Bitmap src) {
        int srcWi = src.getWidth();
        int srcHi = src.getHeight();
        // Widths below 384 are returned as the same object; a 768-dot image is scaled by 0.5 on
        // both axes, and exactly 384 is redrawn at rate 1.
        if (srcWi < maxWidthDots) {
            return src;
        }
        float rateWi = (srcWi > maxWidthDots) ? (float) maxWidthDots / srcWi : 1;
        Matrix matrix = new Matrix();
        matrix.postScale(rateWi, rateWi);
        return Bitmap.createBitmap(src, 0, 0, srcWi, srcHi, matrix, true);
    }

    public static Bitmap alignBitmap(ThermalPrinter printer, Bitmap bitmap) {
        return printer.alignToWidth(bitmap);
    }

    public static Bitmap padBitmap(ThermalPrinter printer, Bitmap bitmap) {
        return printer.padToByteBoundary(bitmap);
    }

    public static void setRunning(ThermalPrinter printer, boolean running) {
        printer.running = running;
    }

    public static int getDensity(ThermalPrinter printer) {
        return printer.density;
    }

    public static int[][] pixelMatrixOf(ThermalPrinter printer, Bitmap bitmap) {
        return printer.toPixelMatrix(bitmap);
    }

    public static boolean isAutoFeed(ThermalPrinter printer) {
        return printer.autoFeed;
    }

    public static byte[] encodeRasterSized(ThermalPrinter printer, int[][] matrix, int density) {
        return printer.encodeRaster(matrix, density);
    }

    public static byte[] encodeStandard(ThermalPrinter printer, int[][] matrix) {
        return printer.encodeBitImage(matrix);
    }

    public static ArrayList getQueue(ThermalPrinter printer) {
        return printer.dataQueue;
    }

    public static void notifyPrinter(ThermalPrinter printer) {
        printer.wakeWaiters();
    }

    public static void splitAndSend(ThermalPrinter printer, Bitmap bitmap, int density, BitmapCallback callback) {
        printer.sendPieces(bitmap, density, callback);
    }

    /**
     * 将bitmap左对齐、居中、右对齐整宽
     */
    public final Bitmap alignToWidth(Bitmap src) {
        if (src.getWidth() >= maxWidthDots || alignment == 0) {
            return src;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap newBmp = Bitmap.createBitmap(maxWidthDots, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBmp);
        canvas.drawColor(whiteColor); // Default to white canvas.

        // A 200-dot image is drawn on a white 384-dot canvas at left (384 - 200) / 2 = 92 when
        // centred, or at 184 when right-aligned.
        float dstLeft = alignment == 1 ? (maxWidthDots - width) / 2 : maxWidthDots - width;
        canvas.drawBitmap(src, dstLeft, 0, null);

        return newBmp;
    }

    /**
     * 将bitmap拆分为打印任务能接受的大小
     */
    public final void sendPieces(Bitmap bitmap, int density, BitmapCallback callback) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        // The area test multiplies by 8, so a 384-dot image always splits into (1800 / 384) * 8 =
        // 32-row strips. A height of 100 gives 4 strips of 32, 32, 32 and 4 rows, and the last is
        // padded to 8. Each strip goes to the callback before the next is cut, so the queue keeps
        // top-to-bottom order.
        if (bmpWidth * 8 * bmpHeight <= maxPieceArea) {
            // 图片面积未超过单数据块所能接受的最大值，不需拆分
            callback.onBitmap(bitmap);
        } else {
            // 拆分打印
            int pieceHeight = maxPieceArea / bmpWidth * 8;
            int totalPiece = (int) Math.ceil((double) bmpHeight / (double) pieceHeight);
            int totalHeight = 0;

            for (int i = 0 ; i < totalPiece ; i++) {
                int h = pieceHeight;
                if (i == totalPiece - 1) {
                    int rh = bmpHeight % pieceHeight;
                    if (0 != rh) h = rh;
                }
                Bitmap currPiece = Bitmap.createBitmap(bitmap, 0, totalHeight, bmpWidth, h);
                currPiece = padToByteBoundary(currPiece);
                totalHeight += h;
                callback.onBitmap(currPiece);
            }
        }
    }

    /**
     * 将bitmap填补至能够被8整除的尺寸，为二进制转换准备
     */
    public final Bitmap padToByteBoundary(Bitmap bmp) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        // Pads by drawing onto a white canvas; 203x50 becomes 208x56, with the image at the top
        // left.
        if (bmpWidth % 8 == 0 && bmpHeight % 8 == 0) {
            return bmp;
        }

        int newWidth = bmpWidth;
        int newHeight = bmpHeight;
        if (bmpWidth % 8 != 0) {
            newWidth = 8 - bmpWidth % 8 + bmpWidth;
        }
        if (bmpHeight % 8 != 0) {
            newHeight = 8 - bmpHeight % 8 + bmpHeight;
        }

        Bitmap newBmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBmp);
        canvas.drawColor(whiteColor); // Default to white canvas.
        canvas.drawBitmap(bmp, 0, 0, null);

        return newBmp;
    }

    /**
     * 将bitmap的像素点转换成矩阵数据
     */
    public final int[][] toPixelMatrix(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The matrix is indexed [x][y], column first; both encoders take the width from
        // matrix.length.
        int[][] matrix = new int[width][height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int gray = bitmap.getPixel(i, j);

                // Only the low byte, blue, is tested: 128 and above becomes white and below
                // becomes black, so 0xFF336699, with 0x99, turns white.
                int r = gray & 0x000000ff;

                int targetColor = (r >= 128) ? whiteColor : blackColor;

                matrix[i][j] = targetColor;
            }
        }
        return matrix;
    }

    /**
     * 打印矩阵按行转换为标准打印数据
     */
    public final byte[] encodeBitImage(int[][] matrix) {
        // Writes 0x1D 0x2C, width in bytes and height in 8-row units. Then come the rows, each
        // left to right at width / 8 bytes with the leftmost dot in the high bit, followed by 0x1D
        // 0x2F 0x00. A 384x32 image gives 4 + 1536 + 3 bytes, and the matrix needs at least one
        // column.
        byteStream = new ByteArrayOutputStream();

        int width = matrix.length;
        int height = matrix[0].length;

        byte widthHigh = (byte) (width / 8);
        byte heightHigh = (byte) (height / 8);

        byteStream.write(0x1D);
        byteStream.write(0x2C);
        byteStream.write(widthHigh & 0xFF);
        byteStream.write(heightHigh & 0xFF);

        for (int y = 0; y < height; y++) {
            int byteTmp = 0;
            int mask = 128;
            for (int x = 0; x < width; x++) {
                if (matrix[x][y] == blackColor) {
                    byteTmp += mask;
                }
                mask = mask >> 1;
                if (mask == 0) {
                    byteStream.write(byteTmp & 0xFF);
                    byteTmp = 0;
                    mask = 128;
                }
            }
        }

        byteStream.write(0x1D);
        byteStream.write(0x2F);
        byteStream.write(0x00);

        return byteStream.toByteArray();
    }

    /**
     * 将打印矩阵按列转换为打印数据
     */
    public final byte[] encodeRaster(int[][] matrix, int density) {
        // Writes 0x1D 0x2A and the width and height in 8-dot units, then the columns, each top to
        // bottom in height / 8 bytes; a 384x32 image gives 48, 4 and 1536 data bytes.
        byteStream = new ByteArrayOutputStream();
        int width = matrix.length;
        int height = matrix[0].length;

        byte widthHigh = (byte) (width / 8);
        byte heightHigh = (byte) (height / 8);

        byteStream.write(0x1D);
        byteStream.write(0x2A);
        byteStream.write(widthHigh & 0xFF);
        byteStream.write(heightHigh & 0xFF);

        for (int j = 0; j < width; j++) {
            int byteTmp = 0;
            int mask = 128;
            for (int k = 0; k < height; k++) {
                int v = matrix[j][k];
                if (v == blackColor) {
                    byteTmp += mask;
                }
                mask = mask >> 1;
                if (mask == 0) {
                    byteStream.write(byteTmp & 0xFF);
                    byteTmp = 0;
                    mask = 128;
                }
            }
        }

        return byteStream.toByteArray();
    }

    public boolean updateReady() {
        ready = running || !dataQueue.isEmpty();
        return ready;
    }

    /**
     * Returns null at once when no job runs and nothing is queued. While waiting, awaitData
     * re-enters the same monitor and wait releases it, so the producer can add data. After an
     * interrupt only a trace is printed and the loop checks again. Blocks are taken oldest first.
     */
    public byte[] takeNextData() {
        synchronized (lock) {
            if (!updateReady()) {
                return null;
            }

            while (dataQueue.isEmpty() && running) {
                awaitData();
            }
            if (!updateReady()) {
                return null;
            }

            return (byte[]) dataQueue.remove(0);
        }
    }

    public void startPrint() {
        // running is set before the task starts, so a reader that calls takeNextData at once waits
        // instead of getting null. setImage must have been called first, because PrintTask copies
        // sourceBitmap.
        running = true;

        PrintTask task = new PrintTask(this, sourceBitmap);
        task.execute();
    }

    public final void init() {
        dataQueue = new ArrayList();
        lock = new Object();
    }

    public final void awaitData() {
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void wakeWaiters() {
        synchronized (lock) {
            // notifyAll requires holding lock, and it wakes every reader waiting in takeNextData.
            lock.notifyAll();
        }
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setImage(Bitmap bitmap) {
        if(bitmap == null) {
            throw new IllegalArgumentException("Print image should not be null");
        }

        // The image is stored already fitted, so alignment and splitting later see widths of at
        // most 384 dots.
        sourceBitmap = fitToWidth(bitmap);
        ready = true;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void disableAutoFeed() {
        autoFeed = false;
    }
}
