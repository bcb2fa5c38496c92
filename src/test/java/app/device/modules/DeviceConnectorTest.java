package app.device.modules;

import android.app.Application;
import android.newland.NlManager;
import android.os.Handler;
import app.device.DeviceProcessEvent;
import app.device2.ConnTypeProvider;
import app.transaction.NsConnSpec;
import com.newland.me.DeviceManager;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.light.LightType;
import device.event.DeviceEvent;
import device.event.DeviceEventDispatcher;
import device.light2.LightIndicator;
import k21.transport.K21Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import terminal.TerminalStandIn;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnectorTest {

    @Test
    public void connectOverTheK21ServiceReadTheDeviceAndDisconnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TerminalStandIn terminal = new TerminalStandIn().start();
        shadowOf(app).setSystemService("k21_service", new NlManager(terminal));
        K21Device.instance = null;
        List<String> events = new ArrayList<>();
        DeviceEventDispatcher listener = new DeviceEventDispatcher() {
            public void dispatchEvent(DeviceEvent event, Handler handler) {
                events.add(event.getMessage() + " " + ((DeviceProcessEvent) event).isSuccess());
            }

            public Handler getHandler() {
                return null;
            }
        };

        DeviceConnector connector = ConnectorFactory.createDevice();
        connector.connectWithParams(app, new PrinterDeviceFactory(), new NsConnSpec(), listener);
        connector.connect();
        assertEquals(DeviceManager.DeviceConnState.DEVICE_CONNECTED, connector.getConnState());

        Date date = new Date((System.currentTimeMillis() / 1000 + 3600) * 1000);
        connector.getDeviceInfo().setDeviceTime(date);
        assertTrue(Math.abs(connector.getDeviceInfo().getDeviceTime().getTime() - date.getTime()) < 3000);
        assertTrue(connector.getDeviceInfo().verifyData(new byte[]{1, 9}));

        connector.disconnect();
        assertEquals(DeviceManager.DeviceConnState.DEVICE_DISCONNECTED, connector.getConnState());
        assertFalse(K21Device.getInstance(app).isConnected());
        assertEquals("[DEVICE_CONNECTED true, DEVICE_DISCONNECTED true]", events.toString());
    }

    @Test
    public void theK21DriverNameHandsOutTheNewlandModuleSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TerminalStandIn terminal = new TerminalStandIn().start();
        shadowOf(app).setSystemService("k21_service", new NlManager(terminal));
        K21Device.instance = null;
        DeviceConnector connector = ConnectorFactory.createDevice();
        connector.connectAddress(app, "com.newland.me.K21Driver", new NsConnSpec(), null);
        connector.connect();
        assertTrue(connector.getDeviceInfo() instanceof NewlandDevice);
        ((LightIndicator) connector.getDeviceInfo().getModuleByType(ModuleType.COMMON_INDICATOR_LIGHT))
                .turnOnLight(new LightType[]{LightType.BLUE_LIGHT});
        assertEquals("{1=on}", terminal.lights.toString());
        connector.disconnect();
    }

    @Test
    public void noDriverForTheConnectionTypeFailsTheConnect() {
        DeviceConnector connector = ConnectorFactory.createDevice();
        ConnTypeProvider usb = new NsConnSpec() {
            public DeviceConnType getConnType() {
                return DeviceConnType.USB_V100;
            }
        };
        connector.connectAddress(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55", usb, null);
        try {
            connector.connect();
            fail();
        } catch (Exception e) {
            assertEquals(-100, connector.getErrorCode());
        }
        assertEquals(DeviceManager.DeviceConnState.DEVICE_DISCONNECTED, connector.getConnState());
    }
}
