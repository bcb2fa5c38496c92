package app.pinlistener;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.dralero.dev.pinpad.GetPinCmd;

import device.BaseDeviceService;
import device.DeviceService;

/**
 * Client of the built-in pin pad service. PIN entry callbacks are posted to the main thread
 * through this session's handler; production test callbacks are not.
 */
@DeviceService(bName = "dralero_device_pinpad", sName = "DevicePinpadService")
public class PinPadSession extends BaseDeviceService {
    public static PinPadSession instance;
    public PinPad pinPad;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PinPadSession(Context context) throws Exception {
        super(context);
    }

    /** Returns null if binding cannot start; the next call tries again. */
    public static PinPadSession getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new PinPadSession(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static Handler getHandler(PinPadSession session) {
        return session.handler;
    }

    @Override
    public void onServiceConnected(IBinder binder) {
        pinPad = PinPadStub.asInterface(binder);
    }

    /** Starts PIN entry; the outcome reaches the listener. Fails at once if not connected. */
    public void requestPin(GetPinCmd cmd, PinPadListener listener) {
        if (pinPad == null) {
            listener.onFailed(-4, "pin pad service not connected");
            return;
        }
        try {
            pinPad.getPin(cmd, new PinPadCallbackImpl(this, listener));
        } catch (RemoteException e) {
            listener.onFailed(-1, String.valueOf(e.getMessage()));
        }
    }

    public void produceTest(byte mode, ProduceTestListener listener) throws RemoteException {
        if (pinPad == null) {
            listener.onFailed(-4, "pin pad service not connected");
            return;
        }
        pinPad.produceTest(mode, new ProduceTestCallBackAdapter(this, listener));
    }

    public PinPad getPinPad() {
        return pinPad;
    }
}
