/*
 * Client for a bound remote printer service. onRemoteBound supplies the IPrinter proxy that every
 * print call uses, so calls made before binding have no proxy. Blocking methods hold lock, clear
 * status, send the request with syncCallback and wait until SyncPrintCallback stores a result code
 * and notifies; a nonzero code becomes PrinterException. Async methods pass a new
 * MainThreadCallback, whose result is posted to mainHandler. printChunked sends builder data
 * through the blocking path in pieces made of whole segments.
 */
package app.printer4;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.PrinterException;
import com.dralero.dev.printer.PrinterDataParams;

import device.BaseDeviceService;
import device.DeviceService;
import util.ByteArrayUtils;

import java.util.List;

@DeviceService(bName = "dralero_device_printer", sName = "DevicePrinterService")
public class PrinterService extends BaseDeviceService {
    /**
     * These match the codes getAlignIndexMap stores for left, right and center; 0 is what an
     * unmapped alignment gets.
     */
    public static final int ALIGN_NONE = 0;
    public static final int ALIGN_LEFT_CODE = 1;
    public static final int ALIGN_RIGHT_CODE = 2;
    public static final int ALIGN_CENTER_CODE = 3;
    public static PrinterService instance;
    public IPrinter remoteService;
    public Handler mainHandler;
    public IPrinterStateListener syncCallback;
    public Object lock;
    /**
     * Result of the current blocking request, written by SyncPrintCallback under lock; 0 means
     * success.
     */
    public short status;

    public static final int MAX_CHUNK_SIZE = 1800;

    public PrinterService(Context context) throws Exception {
        super(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.lock = new Object();
        this.status = 0;
        this.syncCallback = new SyncPrintCallback(this);
    }

    /**
     * These static accessors let SyncPrintCallback and MainThreadCallback reach the shared lock,
     * status and handler.
     */
    public static Object getLock(PrinterService printerService) {
        return printerService.lock;
    }

    public static void setStatus(PrinterService printerService, short status) {
        printerService.status = status;
    }

    public static Handler getMainHandler(PrinterService printerService) {
        return printerService.mainHandler;
    }

    /**
     * Creates the instance lazily and without a lock. If the constructor throws, the stack trace
     * is printed, null is returned and the next call tries again. Once an instance exists, later
     * contexts are ignored.
     */
    public static PrinterService getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new PrinterService(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    @Deprecated
    public void printRawSync(byte[] data) throws DeviceBaseException {
        try {
            // A callback arriving on another thread has to wait for this lock, and wait() releases
            // it, so the notify cannot fire before this thread is waiting.
            synchronized(lock) {
                status = 0;
                remoteService.printData(data, syncCallback);
                try {
                    // An interrupt is only logged. The status check then runs as usual, and if no
                    // callback has arrived, status is still 0 and the call returns normally.
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The callback stores its int code as a short, so codes outside the short range
                // wrap before they reach PrinterException.
                if (status != 0) {
                    throw new PrinterException(status);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void setPrintDensity(int density) {
        try {
            this.remoteService.setLevel(density);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRemoteBound(IBinder remote) {
        this.remoteService = PrinterStub.asInterface(remote);
    }

    /**
     * Returns -1 when the remote call fails; otherwise it passes through whatever code the remote
     * service reports.
     */
    public int getStatus() {
        try {
            return this.remoteService.getStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void printInBackground(PrintDataBuilder builder, PrintCallback callback) {
        new PrintTask(this, builder, callback).start();
    }

    /**
     * In the async methods a RemoteException is only logged, so the callback is never invoked.
     */
    @Deprecated
    public void printRawAsync(byte[] data, PrintCallback callback) {
        try {
            this.remoteService.printData(data, new MainThreadCallback(this, callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printBitmapAsyncWithDensity(Bitmap bitmap, int density, PrintCallback callback) {
        try {
            this.remoteService.printBitmap(bitmap, density, new MainThreadCallback(this, callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printBitmapAsync(Bitmap bitmap, PrintCallback callback) {
        printBitmapAsyncWithDensity(bitmap, 0, callback);
    }

    /**
     * Offset passed to the remote call: right (code 2) gives 2, center (code 3) gives 1, and left
     * or unmapped gives 0.
     */
    public void printBitmapAlignedAsync(Bitmap bitmap, PrinterDataParams.Align alignment, PrintCallback callback) {
        int offset = 0;
        switch (getAlignIndexMap()[alignment.ordinal()]) {
            case 2:
                offset = 2;
                break;
            case 3:
                offset = 1;
                break;
           default:
                offset = 0;
                break;
        }
        try {
            this.remoteService.printBitmapWithOffset(bitmap, offset, new MainThreadCallback(this, callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printBitmapLeftAsync(Bitmap bitmap, PrintCallback callback) {
        printBitmapAlignedAsync(bitmap, PrinterDataParams.Align.left, callback);
    }

    public void printBitmap(Bitmap bitmap) throws DeviceBaseException {
        printBitmapAligned(bitmap, PrinterDataParams.Align.left);
    }

    public void printBitmapAligned(Bitmap bitmap, PrinterDataParams.Align alignment) throws DeviceBaseException {
        int offset = 0;
        switch (getAlignIndexMap()[alignment.ordinal()]) {
            case 2:
                offset = 2;
                break;
            case 3:
                offset = 1;
                break;
            default:
                offset = 0;
                break;
        }
        try {
            synchronized(lock) {
                status = 0;
                remoteService.printBitmapWithOffset(bitmap, offset, syncCallback);
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (status != 0) {
                    throw new PrinterException(status);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void printBitmapDefault(Bitmap bitmap) throws DeviceBaseException {
        printBitmapWithDensity(bitmap, 0);
    }

    /**
     * Uses the same lock, wait and status check as printRawSync; printBitmapDefault passes density
     * 0.
     */
    public void printBitmapWithDensity(Bitmap bitmap, int density) throws DeviceBaseException {
        try {
            synchronized(lock) {
                status = 0;
                remoteService.printBitmap(bitmap, density, syncCallback);
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (status != 0) {
                    throw new PrinterException(status);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Groups consecutive segments so no segment is ever cut. Example: for lengths 1000, 700 and
     * 500, 1000+700 = 1700 fits, but adding 500 would reach 2200, so the first 1700 bytes are
     * sent, offset becomes 1700 and the 500-byte segment starts the next chunk, which is sent
     * after the loop. A single segment over 1800 bytes is still sent whole. Each chunk waits for
     * completion, and the first failure throws, so later chunks are not sent.
     */
    public void printChunked(PrintDataBuilder builder) throws DeviceBaseException {
        int currentChunk = 0;
        List segmentLengths = builder.getSegmentLengths();

        byte[] allData = builder.getData();
        int offset = 0;

        // Group whole segments into chunks of at most 1800 bytes
        for (int i = 0; i < segmentLengths.size(); i++) {
            if (currentChunk + (Integer)segmentLengths.get(i) > 1800) {
                printRawSync(ByteArrayUtils.subArray(allData, offset, currentChunk));
                offset += currentChunk;
                currentChunk = (Integer)segmentLengths.get(i);
            } else {
                currentChunk += (Integer)segmentLengths.get(i);
            }
        }

        if (currentChunk > 0) {
            printRawSync(ByteArrayUtils.subArray(allData, offset, currentChunk));
        }
    }


     /**
     * @return the alignIndexMap
     */
    public static int[] getAlignIndexMap() {
        final int[] indexMap = alignIndexMap;
        if (indexMap != null) {
            return indexMap;
        }

        final int values = PrinterDataParams.Align.values().length;
        final int[] tmpIndexMap = new int[values];

        try {
            tmpIndexMap[PrinterDataParams.Align.center.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }

        try {
            tmpIndexMap[PrinterDataParams.Align.left.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }

        try {
            tmpIndexMap[PrinterDataParams.Align.right.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }

        return alignIndexMap = tmpIndexMap;
    }

    public static int[] alignIndexMap;

}
