package terminal;

import android.content.Context;
import app.device.modules.TimeoutRetryPolicy;
import app.device2.ConnTypeProvider;
import com.newland.mtype.conn.DeviceConnType;
import com.newland.mtypex.dispatch.Client2;
import com.newland.mtypex.dispatch.ConnectionFactory;
import com.newland.mtypex.dispatch.ConnectionManager;
import com.newland.mtypex.dispatch.Session2;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.PipedOutputStream;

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

    /**
     * Puts the terminal stand-in at the far end of one of Robolectric's Bluetooth sockets: what the
     * phone writes on the socket reaches the terminal, the terminal's replies come in on it.
     */
    public static void overBluetooth(TerminalStandIn terminal, ShadowBluetoothSocket socket) {
        socket.setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) throws IOException {
                terminal.hostOut.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                terminal.hostOut.write(b, off, len);
            }

            @Override
            public void flush() throws IOException {
                terminal.hostOut.flush();
            }

            @Override
            public void close() throws IOException {
                terminal.hostOut.close();
            }
        });
        PipedOutputStream toPhone = socket.getInputStreamFeeder();
        Thread pump = new Thread(() -> {
            byte[] buf = new byte[512];
            try {
                for (int n; (n = terminal.hostIn.read(buf)) > 0; ) {
                    toPhone.write(buf, 0, n);
                    toPhone.flush();
                }
                toPhone.close();
            } catch (IOException ignore) {
            }
        }, "bt-terminal-link");
        pump.setDaemon(true);
        pump.start();
    }
}
