/*
 * Runs one blocking BluetoothSocket.connect on its own thread and records the outcome in connected
 * or error. The waiting BluetoothConnectTask reads these through the static accessors after join.
 * cancel lets that task close the socket from outside, which makes a pending connect fail.
 */
package app.bluetooth;

import android.bluetooth.BluetoothSocket;

/**
 * 用于连接蓝牙设备并获取到蓝牙Socket线程
 */
public class ConnectThread extends Thread {

    public BluetoothSocket socket;
    public boolean connected = false;
    public Exception error;
    public final BluetoothConnectTask connector;

    public ConnectThread(BluetoothConnectTask connector,
                  BluetoothSocket fromSocket) {
        this.connector = connector;
        this.socket = fromSocket;
    }

    public static boolean isConnected(ConnectThread thread) {
        return thread.connected;
    }

    public static Exception getError(ConnectThread thread) {
        return thread.error;
    }

    public void cancel() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    public void run() {
        // With a null socket nothing happens: connected stays false and error stays null.
        if (socket != null) {
            try {
                socket.connect();
                connected = true;
            } catch (Exception ce) {
                error = ce;
                try {
                    socket.close();
                } catch (Exception ex) {
                }
            }
        }
    }

}
