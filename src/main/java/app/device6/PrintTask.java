/*
 * Background job that shapes the printer's image and pushes its encoded strips into the printer
 * queue, then ends the job.
 */
package app.device6;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class PrintTask extends AsyncTask<Void, Void, Void> {
    public final ThermalPrinter printer;
    public Bitmap bitmap;

    public PrintTask(ThermalPrinter printer, Bitmap bitmap) {
        this.printer = printer;
        // The task works on its own mutable RGB_565 copy.
        this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
    }

    public static ThermalPrinter getPrinter(PrintTask task) {
        return task.printer;
    }

    @Override
    public Void doInBackground(Void... params) {
        // 打印前对bitmap做加工并转化为二进制数据到data queue中
        bitmap = ThermalPrinter.alignBitmap(printer, bitmap);
        bitmap = ThermalPrinter.padBitmap(printer, bitmap);
        ThermalPrinter.splitAndSend(printer, bitmap, ThermalPrinter.getDensity(printer), new EncodeCallback(this));

        // Job完成
        ThermalPrinter.setRunning(printer, false);
        // With running now false, this wake lets a waiting takeNextData return null once the queue
        // is empty.
        ThermalPrinter.notifyPrinter(printer);
        return null;
    }
}
