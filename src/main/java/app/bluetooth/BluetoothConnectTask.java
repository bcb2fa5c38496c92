/*
 * Repeatedly tries to open an RFCOMM socket to one Bluetooth device until a connect succeeds, the
 * thread is interrupted, or a device that is not bonded fails once. The constructor picks the
 * security mode from BluetoothSecurityConfig and looks up a channel-based socket factory by
 * reflection. run then switches between the UUID-based factory in createSocket and the reflected
 * one in createReflectedSocket. Each blocking connect runs on a ConnectThread, and run waits on it
 * for at most 9 s, closing the socket if it is still blocking. On success the socket field holds
 * the open socket and connected is true.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.newland.mtypex.bluetooth.BluetoothSecurityLevel;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 蓝牙连接任务
 *
 */
public class BluetoothConnectTask implements Runnable {


    /**
     * Only used to reach the logger through BluetoothConnector.getLogger.
     */
    public final BluetoothConnector owner;

    /**
     * Set to true only by run, just before it returns after a successful connect; it stays false
     * on every other exit.
     */
    public boolean connected;

    public BluetoothDevice device;

    /**
     * Service record UUID passed to both UUID-based factories in createSocket.
     */
    public UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * After run returns with connected true, this holds the open socket; failed attempts leave it
     * closed or null.
     */
    public BluetoothSocket socket = null;

    public BluetoothChannelSource channelSource;

    /**
     * Set by the constructor; reflectionAvailable stays false when the lookup throws, which makes
     * run use only createSocket.
     */
    public Method connectMethod = null;
    public boolean reflectionAvailable = false;

    /**
     * True unless the configured security level is SECURE; it selects both the UUID factory and
     * the reflected method name.
     */
    public boolean insecure = true;

    public BluetoothConnectTask(BluetoothConnector owner,BluetoothDevice device, BluetoothChannelSource channelSource) {
        this.owner = owner;
        connected = false;
        this.device = null;

        this.device = device;
        this.channelSource = channelSource;

        if (BluetoothSecurityConfig.config.getSecurityLevel() == BluetoothSecurityLevel.SECURE) {
            insecure = false;
        }

        Method m;
        try {
            String methodName = "createRfcommSocket";
            if (insecure) {
                methodName = "createInsecureRfcommSocket";
            }
            // Looks up a public method with one int parameter by name on the device's runtime
            // class; any exception is swallowed, so reflectionAvailable stays false.
            m = device.getClass().getMethod(methodName, new Class[]{Integer.TYPE});
            connectMethod = m;
            if (connectMethod != null) {
                reflectionAvailable = true;
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Creates a socket through the UUID-based API, secure or insecure to match the insecure flag;
     * no connect happens here.
     */
    public final BluetoothSocket createSocket() throws IOException {
        if (!insecure) {
            BluetoothConnector.getLogger(this.owner).debug("connect by createRfcommSocketToServiceRecord ,using uuid:" + serviceUuid.toString());
            return device.createRfcommSocketToServiceRecord(serviceUuid);
        } else {
            BluetoothConnector.getLogger(this.owner).debug("connect by createInsecureRfcommSocketToServiceRecord ,using uuid:" + serviceUuid.toString());
            return device.createInsecureRfcommSocketToServiceRecord(serviceUuid);
        }

    }

    /**
     * Invokes the reflected factory with the channel from channelSource; this needs
     * reflectionAvailable, since otherwise connectMethod is null and invoke throws
     * NullPointerException.
     */
    public final BluetoothSocket createReflectedSocket() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        int channel = channelSource.getDefaultChannel();
        BluetoothConnector.getLogger(this.owner).debug("connect by reflect,using default channel:" + channel);
        return (BluetoothSocket) connectMethod.invoke(device, new Object[]{channel});

    }

    public void run() {
        int loopCount = 0;
        boolean fallback = false;
        try {
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                try {
                    // Uses the UUID factory when reflection is missing or disabled, or on a
                    // non-fallback pass when fallback is not allowed; otherwise uses the reflected
                    // one. Example with reflection found, not disabled, and fallback not allowed:
                    // pass one (fallback false) uses createSocket, a bonded failure flips fallback
                    // to true, pass two uses createReflectedSocket, and pass three returns to
                    // createSocket.
                    if ((!reflectionAvailable) || ((!fallback) && (!BluetoothSecurityConfig.config.isFallbackAllowed())) || (BluetoothSecurityConfig.config.isReflectDisabled())) {
                        socket = createSocket();
                    } else {
                        socket = createReflectedSocket();
                    }

                    // Stops any discovery scan before each attempt, since an active scan competes
                    // with the connection.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    Thread.sleep(3L);
                    int waitMillis = 9000;
                    // The blocking connect runs on its own thread so this loop can bound it: join
                    // returns after at most 9000 ms even if connect is still waiting.
                    ConnectThread rfcommConnector = new ConnectThread(this, socket);
                    rfcommConnector.start();
                    rfcommConnector.join(waitMillis);

                    if (!ConnectThread.isConnected(rfcommConnector) && rfcommConnector.isAlive()) {
                        // connect attempt is still blocking, close the socket to abort it
                        BluetoothConnector.getLogger(this.owner).debug("wait up to " + waitMillis + " ms.try to close socket!");
                        rfcommConnector.cancel();
                        // Clearing socket here means that a connect finishing during the extra 300
                        // ms join still counts as a failure in the check below.
                        socket = null;
                        rfcommConnector.join(300);
                    }
                    // Success needs both the thread's flag and a socket not cleared by the timeout
                    // path; both finally blocks still run after this return.
                    if (ConnectThread.isConnected(rfcommConnector) && socket != null) {
                        connected = true;
                        return;
                    }

                    if (ConnectThread.getError(rfcommConnector) != null) {
                        BluetoothConnector.getLogger(this.owner).debug("try to connect to device :" + device.getAddress() + " but failed." + ConnectThread.getError(rfcommConnector).getMessage());
                    }

                    // only a bonded device is retried, switching the socket creation mode
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        fallback = !fallback;
                    } else {
                        // A device that is not bonded ends run after its first failed attempt,
                        // with connected still false.
                        return;
                    }
                } catch (Exception ce) {

                    // Any exception from socket creation, reflection, join or sleep closes and
                    // clears the socket before the retry decision.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                        socket = null;
                    }
                    // An interrupt inside the try ends the loop; any other failure flips the
                    // factory and retries, whatever the bond state.
                    if ((ce instanceof InterruptedException)) {
                        break;
                    }
                    fallback = !fallback;
                } finally {
                    // loopCount goes from 0 to 30, so it reaches 30 on every 31st pass; that pass
                    // triggers a garbage collection and the counter is reset below.
                    if (loopCount >= 30) {
                        try {
                            System.gc();
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (loopCount >= 30) {
                    loopCount = 0;
                } else {
                    loopCount++;
                }
                // Pause of 450 ms between attempts; an interrupt here is caught by the outer catch
                // and ends run.
                Thread.sleep(450L);
            }
        } catch (InterruptedException ignored) {
        } finally {
            // Runs on every exit, including the success return.
            try {
                System.gc();
            } catch (Exception ignored) {
            }
        }

    }

}
