package magcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.ErrorCodes;
import com.dralero.dev.magcard.MagCardTrackData;
import com.dralero.deviceservice.DeviceMagCardService;

import device.BaseDeviceService;
import device.DeviceService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagCardManagerTest {
    private final List<String> events = new ArrayList<>();
    private final SwipeCallback callback = new SwipeCallback() {
        @Override public void onSwiped(MagCardTrackData data) { events.add("swiped " + data.getAccountNumber()); }
        @Override public void onStopped() { events.add("stopped"); }
        @Override public void onError(int code, String msg) { events.add("error " + code); }
    };

    @Test
    public void swipeReadCancelAndDisableThroughTheVendorService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceMagCardService.Head head = new DeviceMagCardService.Head();
        // the service as another process sees it: every call is parcelled to the head's onTransact
        Binder remote = new Binder() {
            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return head.transact(code, data, reply, flags);
            }
        };
        Intent intent = BaseDeviceService.bindIntent(MagCardManager.class.getAnnotation(DeviceService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), remote);
        MagCardManager.instance = null;
        MagCardManager manager = MagCardManager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();

        manager.startSwipe(callback);
        assertEquals(1, manager.getState());
        head.swipe("6222021234567890", "2512101");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6222021234567890", manager.readCard(MagCardCmdBuilder.newSwipeCommand()).getAccountNumber());

        manager.startQuickSwipe(callback);
        manager.cancelRead();
        assertTrue(manager.setEnabled(false));
        manager.startSwipe(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("swiped 6222021234567890", "stopped", "error " + ErrorCodes.ERR_NOT_FOUND), events);
    }

    @Test(expected = DeviceBaseException.class)
    public void readWithoutACardThrowsTheServiceError() throws Exception {
        DeviceMagCardService.Head head = new DeviceMagCardService.Head();
        MagCardManager.instance = null;
        MagCardManager manager = MagCardManager.getInstance(RuntimeEnvironment.getApplication());
        manager.onServiceConnected(head);
        manager.readCard(MagCardCmdBuilder.newSwipeCommand());
    }

    @Test
    public void swipeStartedOnADeadServiceReportsAnError() {
        MagCardManager.instance = null;
        MagCardManager manager = MagCardManager.getInstance(RuntimeEnvironment.getApplication());
        manager.onServiceConnected(new Binder() {
            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        });
        manager.startSwipe(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error " + ErrorCodes.ERR_UNKNOWN), events);
    }
}
