package terminal;

import android.app.Application;
import android.newland.NlManager;
import app.device.modules.ConnectorFactory;
import app.device.modules.DeviceConnector;
import app.device.modules.NewlandDevice;
import app.device.modules.PrinterDeviceFactory;
import app.device.modules.PrinterModuleSet;
import app.transaction.NsConnSpec;
import k21.transport.K21Device;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test wiring: a terminal stand-in behind the k21_service, and the module set a driver hands out
 * over its K21 link, connected as a caller connects. Module tests extend it to run under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TerminalSets {
    private static TerminalStandIn linked;

    /** Closes the K21 link, so that its reader thread ends with the test. */
    @After
    public void closeLink() {
        if (K21Device.instance != null) {
            K21Device.instance.disconnect();
        }
    }

    /** Puts the stand-in behind the k21_service; the next connect opens a new K21 link to it. */
    public static Application install(TerminalStandIn terminal) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setSystemService("k21_service", new NlManager(terminal));
        K21Device.instance = null;
        linked = terminal;
        return app;
    }

    /** The set the K21 driver name loads. */
    public static NewlandDevice newland(TerminalStandIn terminal) {
        return (NewlandDevice) connect(terminal, null);
    }

    /** The set of PrinterDeviceFactory. */
    public static PrinterModuleSet printer(TerminalStandIn terminal) {
        return (PrinterModuleSet) connect(terminal, new PrinterDeviceFactory());
    }

    private static Object connect(TerminalStandIn terminal, PrinterDeviceFactory factory) {
        Application app = linked == terminal ? RuntimeEnvironment.getApplication() : install(terminal);
        DeviceConnector connector = ConnectorFactory.createDevice();
        if (factory == null) {
            connector.connectAddress(app, "com.newland.me.K21Driver", new NsConnSpec(), null);
        } else {
            connector.connectWithParams(app, factory, new NsConnSpec(), null);
        }
        try {
            connector.connect();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return connector.getDeviceInfo();
    }
}
