/*
 * Drives a remote printer service found under the name a subclass returns from getServiceName.
 * open binds and initialises the service and creates a main-looper handler. sendRequest turns
 * image bytes into a grayscale PNG at most 384 pixels wide and sends it with the alignment's
 * ordinal. Results pass through sendResult as a code plus a text and reach printerCallback in
 * handleMessage on the main thread; they come both from the service, through
 * PrinterCallbackAdapter, and from local errors.
 */
package device.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

import com.renletro.exception.DeviceException;
import com.renletro.textformat.Alignment;
import lookup.ServiceLookup;
import sunrise.callback.ErrorCallback;
import sunrise.callback.RequestChannel;
import printer.PrinterService;
import printer.PrinterServiceStub;

abstract public class PrinterBase implements Handler.Callback, RequestChannel {
    public ErrorCallback printerCallback;
    public PrinterService printerService;
    public Handler handler = null;
    public PrinterCallbackAdapter callbackAdapter = new PrinterCallbackAdapter(this);
    public WeiposSdk context;

    public PrinterBase() throws DeviceException {
        context = (WeiposSdk) WeiposSdk.getInstance();
        if (context.ensureConnected()) {
            open();
        }
    }

    /**
     * The handler is recreated whenever a binder is found, even if asInterface returns null. With
     * no binder, only an error is reported and handler keeps its previous value.
     */
    private void open() throws DeviceException {
        ServiceLookup lb = context.getService();
        try {
            IBinder binder = lb.getBinder(getServiceName());
            if (binder != null) {
                printerService = PrinterServiceStub.asInterface(binder);
                if (printerService != null) {
                    printerService.init(context.getPackageName());
                }
                handler = null;
                handler = new Handler(Looper.getMainLooper(), this);
            } else {
                context.sendErrorMessage(String.format("不支持 %s能力！", "Printer"));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            context.sendErrorMessage(e.getMessage());
        }
    }

    public abstract String getServiceName();

    /**
     * Draws the source through a zero-saturation color filter onto a white-filled RGB_565 bitmap
     * of the same size, so transparent areas come out white.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width = bmpOriginal.getWidth();
        int height = bmpOriginal.getHeight();
        Bitmap bmpGrayscale = Bitmap.createBitmap(width,
                height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        //修改饱和度
        cm.setSaturation(0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawColor(Color.WHITE);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Scales each axis independently to the requested size with filtering; keeping the aspect
     * ratio is up to the caller.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap_origin,
                                      int newWidth, int newHeight) {

        int width = bitmap_origin.getWidth();
        int height = bitmap_origin.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);

        Bitmap bitmap = Bitmap.createBitmap(bitmap_origin, 0, 0, width, height,
                matrix, true);
        return bitmap;
    }

    @Override
    public void sendRequest(byte[] data, Alignment alignment) {
        if (data == null) {
            sendResult(0, "打印内容为空！ ");
            return;
        }
        ensureConnected();
        // If no service could be bound, the request ends here and no result is posted.
        if (printerService != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // Wider images are scaled to 384 pixels wide, with the height kept in proportion
                // by integer math: 768 by 1000 becomes 384 by 500. Narrower images keep their
                // size.
                if (bitmap.getWidth() > 384) {
                    int width = 384;
                    Bitmap temp = scaleBitmap(bitmap, width, width * bitmap.getHeight() / bitmap.getWidth());
                    bitmap.recycle();
                    bitmap = temp;
                }
                //转成灰度图
                Bitmap grayBitmap = toGrayscale(bitmap);
                bitmap.recycle();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                grayBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageData = baos.toByteArray();
                baos.close();
                printerService.printImage(imageData, alignment.ordinal());
            } catch (DeadObjectException de) {
                de.printStackTrace();
                sendResult(0, "服务异常，请稍后调用！ " + de.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                sendResult(0, "调用函数printImage异常！ " + e.getMessage());
            }
        }

    }

    @Override
    public void setResponseHandler(ErrorCallback callback) {
        // The callback is stored first, so results posted by sendResult reach it even if the
        // setCallback call below fails.
        printerCallback = callback;
        ensureConnected();
        if (printerService != null) {
            try {
                printerService.setCallback(callbackAdapter);
            } catch (RemoteException e) {
                e.printStackTrace();
                sendResult(0, "调用函数setCallback异常！ " + e.getMessage());
            }
        }
    }

    public void sendResult(int code, String result) {
        // Results are dropped while no handler exists, which is the case before any binder has
        // been found.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = code;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    /**
     * Skips everything while the SDK is disconnected. Otherwise it rebinds through open when the
     * service is null or its binder is dead or fails a ping, and logs the subclass name if that
     * still yields no service.
     */
    public void ensureConnected() {
        if (!context.ensureConnected()) return;
        boolean connected = true;
        if (printerService != null) {
            IBinder binder = printerService.asBinder();
            if (!binder.isBinderAlive() || !binder.pingBinder()) {
                connected = false;
            }
        } else {
            connected = false;
        }

        if (!connected) {
            printerService = null;
            open();
            if (printerService == null) {
                context.logMissingService(getClass().getName());
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (printerCallback != null) {
            // Messages posted by sendResult carry a String in obj, which this cast relies on.
            printerCallback.onError(message.arg1, (String) message.obj);
        }
        return false;
    }
}
