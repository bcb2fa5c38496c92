/*
 * Sends one text command over a filesystem-namespace local socket and returns the single byte the
 * peer replies with. Each sendCommand call opens a fresh connection through connect2, writes the
 * command, waits for a reply, then closes the streams and the socket.
 */
package app.device6;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShellMonitorSocket {

    public static final String SOCKET_PATH = "/tmp/shell_monitor_sock";

    public LocalSocket socket;
    public static final LocalSocketAddress SOCKET_ADDRESS = new LocalSocketAddress(SOCKET_PATH, LocalSocketAddress.Namespace.FILESYSTEM);
    public InputStream input;
    public OutputStream output;
    public byte[] reply = {1}; // last reply byte, 1 until a reply has been read

    public void close() throws Exception {
        try {
            if (input != null) input.close();
            if (output != null) output.close();
        } finally {
            if (socket != null) socket.close();
        }
    }

    public int sendCommand(String command) {
        try {
            connect2();
            output.write(command.getBytes());
            output.flush();

            // wait up to 5 seconds for a one-byte reply
            long start = System.currentTimeMillis();
            // Spins on available() rather than blocking on read, so a silent peer costs about five
            // seconds; on timeout reply keeps its earlier value.
            while (System.currentTimeMillis() - start <= 5000L) {
                if (input.available() > 0) {
                    input.read(reply);
                    break;
                }
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Because reply persists across calls and every exception is caught, a timeout or failed
        // connection returns the previous call's byte, or 1 if none has been read.
        return reply[0];
    }

    public void connect2() throws Exception {
        socket = new LocalSocket();
        socket.connect(SOCKET_ADDRESS);
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }
}
