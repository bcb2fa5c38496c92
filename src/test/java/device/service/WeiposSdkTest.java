package device.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cn.weipass.service.WeiposHostService;

import com.renletro.textformat.FontSize;
import com.renletro.textformat.FontStyle;
import com.renletro.textformat.MediaType2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sunrise.callback.AuthorizationManager;
import sunrise.callback.BeepManager;
import sunrise.callback.Credential;
import sunrise.callback.ScannerApi;
import sunrise.callback.SessionChannel;
import sunrise.callback.StateListener;

@RunWith(RobolectricTestRunner.class)
public class WeiposSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final StateListener listener = new StateListener() {
        public void onConnected() { events.add("connected"); }
        public void onDisconnected() { events.add("disconnected"); }
        public void onFailure(String message) { events.add("failure"); }
    };
    private WeiposHostService host;

    @Before
    public void fresh() {
        WeiposSdk.instance = null;
        ServiceFactory.instance = null;
        Intent intent = new Intent(WeiposHostService.ACTION).setPackage("cn.weipass.service");
        host = Robolectric.buildService(WeiposHostService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("cn.weipass.service", WeiposHostService.class.getName()), host.onBind(intent));
    }

    private void waitFor(int count) throws InterruptedException {
        long until = SystemClock.uptimeMillis() + 5000;
        while (events.size() < count && SystemClock.uptimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void boundSdkHandsOutServicesThatSwipePrintScanAndBeep() throws Exception {
        WeiposSdk.getInstance().bind(context, listener);
        waitFor(1);
        assertEquals(List.of("connected"), events);
        assertTrue(WeiposSdk.getInstance().getServiceInfo().contains("service_magnetic"));
        ServiceFactory services = ServiceFactory.getInstance();

        Credential card = (Credential) services.getService(Credential.class);
        assertNull(card.getValue());
        host.swipe("6212345678901234=30121010000000000000");
        assertEquals("6212345678901234=30121010000000000000", card.getValue());

        SessionChannel printer = (SessionChannel) services.getService(SessionChannel.class);
        printer.setResponseHandler((code, message) -> events.add(code + " " + message));
        printer.startSession("TOTAL 12.00", MediaType2.SONG, FontSize.MEDIUM, FontStyle.NORMAL);
        printer.open();
        waitFor(2);
        assertEquals("0 text printed", events.get(1));
        assertEquals(List.of("TOTAL 12.00\n"), host.printed);

        ScannerManager scanner = (ScannerManager) services.getService(ScannerApi.class);
        scanner.scanCallback = (status, code) -> events.add("scanned " + code);
        scanner.scanService.registerCallback(0, scanner.callbackAdapter);
        host.scan("6901234567892");
        waitFor(3);
        assertEquals("scanned 6901234567892", events.get(2));

        ((BeepManagerImpl) services.getService(BeepManager.class)).beepService.beep(100, 50);
        assertEquals(List.of("100/50"), host.beeps);

        AuthorizationManagerImpl authorization = (AuthorizationManagerImpl) services.getService(AuthorizationManager.class);
        authorization.callback = progress -> events.add("authorization " + progress);
        waitFor(4);
        assertEquals("authorization -1", events.get(3));
    }

    @Test
    public void bindWithoutAContextReportsAFailure() throws Exception {
        WeiposSdk.getInstance().bind(null, listener);
        waitFor(1);
        assertEquals(List.of("failure"), events);
    }
}
