/*
 * Turns each strip from sendPieces into a black-and-white matrix and encodes it, column-wise when
 * autoFeed is on and row-wise otherwise. The encoded block is then appended to the printer's
 * queue.
 */
package app.device6;

import android.graphics.Bitmap;

/**
 * 将处理好的bitmap对象转化为二进制数据，并加入到data queue中
 */
public class EncodeCallback implements BitmapCallback {
    public final PrintTask task;

    public EncodeCallback(PrintTask task) {
        this.task = task;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        int[][] matrix = ThermalPrinter.pixelMatrixOf(task.printer, bitmap);

        byte[] rawData;
        if (ThermalPrinter.isAutoFeed(task.printer)) {
            rawData = ThermalPrinter.encodeRasterSized(task.printer, matrix, ThermalPrinter.getDensity(task.printer));
        } else {
            rawData = ThermalPrinter.encodeStandard(task.printer, matrix);
        }

        // The block is appended while holding lock, and waiters are then woken so that a blocked
        // takeNextData sees it.
        synchronized (task.printer.lock) {
            ThermalPrinter.getQueue(task.printer).add(rawData);
        }
        ThermalPrinter.notifyPrinter(task.printer);
    }
}
