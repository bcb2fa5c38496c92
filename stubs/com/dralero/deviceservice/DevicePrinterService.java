// Stand-in for the vendor helper app's thermal printer service (not obtainable): prints on its
// own thread into a paper log (raw command bytes and bitmaps), then answers the listener; with no
// paper it answers with the printer's out-of-paper state.
package com.dralero.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.printer4.IPrinterStateListener;
import app.printer4.PrinterStub;

public class DevicePrinterService extends Service {
    public static final int OUT_OF_PAPER = 0x0207;

    public class Printer extends PrinterStub {
        public final ByteArrayOutputStream paper = new ByteArrayOutputStream();
        public final List<Bitmap> bitmaps = new ArrayList<>();
        public final ExecutorService head = Executors.newSingleThreadExecutor();
        public volatile boolean hasPaper = true;
        public int level;

        void print(Runnable job, IPrinterStateListener listener) {
            head.execute(() -> {
                try {
                    if (!hasPaper) {
                        listener.onStateChanged(OUT_OF_PAPER, "out of paper");
                        return;
                    }
                    synchronized (paper) {
                        job.run();
                    }
                    listener.onReady();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            });
        }

        public void printData(byte[] data, IPrinterStateListener listener) { print(() -> paper.write(data, 0, data.length), listener); }
        public int getStatus() { return hasPaper ? 0 : OUT_OF_PAPER; }
        public void printBitmap(Bitmap bitmap, int offset, IPrinterStateListener listener) { print(() -> bitmaps.add(bitmap), listener); }
        public void printBitmapWithOffset(Bitmap bitmap, int offset, IPrinterStateListener listener) { printBitmap(bitmap, offset, listener); }
        public void setLevel(int level) { this.level = level; }
        public void printDataAt(byte[] data, int offset, IPrinterStateListener listener) { printData(data, listener); }
    }

    public final Printer printer = new Printer();

    @Override
    public IBinder onBind(Intent intent) {
        return printer;
    }
}
