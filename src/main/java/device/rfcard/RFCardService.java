/*
 * Client wrapper used for card detection. startDetection wraps the caller's CardStateCallback in a
 * CardStateForwarder and registers it with the bound service. The service then reports events, and
 * the forwarder posts them to handler on the main looper. cancelDetection sends the cancel
 * request, and verifyBlock and writeData pass the service's result codes to ErrorChecker.check.
 * onServiceBound sets remote, and it must run before any other call.
 */
package device.rfcard;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import device.BaseDeviceService;
import device.DeviceService;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.ErrorChecker;

@DeviceService(bName = "dralero_device_rfcard", sName = "DeviceRFCardService")
public class RFCardService extends BaseDeviceService {
    public RFCard remote;
    public static RFCardService instance;
    /**
     * Created on the main looper and shared with each CardStateForwarder through getHandler, so
     * every callback runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_4 = 4;
    public static final int TYPE_8 = 8;

    public static Handler getHandler(RFCardService service) {
        return service.handler;
    }

    public RFCardService(Context context) throws Exception {
        super(context);
    }

    /**
     * The first successful call creates the instance. A constructor failure prints its trace,
     * returns null and leaves a later call to retry.
     */
    public static RFCardService getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new RFCardService(context);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public void onServiceBound(IBinder binder) {
        this.remote = RFCardStub.asInterface(binder);
    }

    public boolean verifyBlock(byte[] blocks) throws DeviceBaseException {
        try {
            int result = this.remote.verifyBlock(blocks);
            // Returns false only when the binder call fails. The result code goes to ErrorChecker.check and is
            // not returned.
            ErrorChecker.check(result);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    public void startDetection(CardStateCallback callback) throws DeviceBaseException {
        try {
            // A new forwarder binder is created on every call, so each registration carries its
            // own callback.
            BinderRet result = this.remote.startDetection(new CardStateForwarder(this, callback));

            ErrorChecker.check(result.getCode());
        } catch (RemoteException e) {
            // A failed binder call is printed and reported to the caller as DeviceUnkownException.
            e.printStackTrace();
            throw new DeviceUnkownException();
        }

    }

    public boolean writeData(byte[] block) throws DeviceBaseException {
        try {
            int result = this.remote.writeData(block);
            ErrorChecker.check(result);
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * A failed binder call is printed and otherwise ignored, unlike startDetection, which throws.
     */
    public void cancelDetection() {
        try {
            this.remote.cancelDetection();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
