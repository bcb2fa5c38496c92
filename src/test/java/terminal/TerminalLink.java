package terminal;

import android.content.Context;
import app.device.modules.TimeoutRetryPolicy;
import app.device2.ConnTypeProvider;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.dispatch.Client2;
import com.newland.mtypex.dispatch.ConnectionFactory;
import com.newland.mtypex.dispatch.ConnectionManager;
import com.newland.mtypex.dispatch.Session2;

/**
 * Test wiring: a driver whose connection factory opens a session on a terminal stand-in's link.
 */
public class TerminalLink {
    public static Client2 driver(TerminalStandIn terminal, int timeoutSeconds) {
        ConnectionFactory factory = new ConnectionFactory() {
            @Override
            public Session2 open(Context context, ConnTypeProvider connProvider) {
                return new ConnectionManager("stand-in", terminal.hostIn, terminal.hostOut);
            }

            @Override
            public DeviceConnType[] getSupportedConnTypes() {
                return new DeviceConnType[]{DeviceConnType.BLUETOOTH_V100};
            }
        };
        return new Client2(factory, null, null, new TimeoutRetryPolicy(timeoutSeconds));
    }
}
