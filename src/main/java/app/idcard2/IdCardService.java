/*
 * Lazily created singleton that talks to the card-reader service once it connects.
 * onServiceConnected stores the IIdCard from the binder, and open, close and registerListener must
 * come after it, since they call through that field; remote failures are only logged.
 */
package app.idcard2;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import device.BaseDeviceService;
import device.DeviceService;

@DeviceService(bName = "dralero_device_idcard_service", sName = "DeviceIDCardService")
public class IdCardService extends BaseDeviceService {
    public static IdCardService instance;
    public IIdCard idCard;

    /**
     * Bound to the main looper, so callbacks posted by HandlerListener run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public IdCardService(Context context) throws Exception {
        super(context);
    }

    public static Handler getHandler(IdCardService service) {
        return service.handler;
    }

    public static IdCardService getInstance(Context context) {
        // If construction throws, the error is logged, instance stays null, and the next call
        // tries again.
        if (null == instance) {
            try {
                instance = new IdCardService(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public void onServiceConnected(IBinder binder) {
        idCard = IdCardStub.asInterface(binder);
    }

    public void close() {
        try {
            this.idCard.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void open() {
        try {
            this.idCard.open();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one read with the given timeout; each call wraps the callback in a fresh
     * HandlerListener.
     */
    public void registerListener(int timetout, CardReadCallback listener) {
        try {
            // 回调经 HandlerListener 转到主线程
            this.idCard.readCard(timetout, new HandlerListener(this, listener));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
