/*
 * Runs one outgoing connection attempt for a BluetoothReader. The constructor runs on the caller's
 * thread and picks how to create the RFCOMM socket from DeviceCompat flags, falling back to an
 * insecure service-record socket when that yields null. run() cancels discovery and blocks in
 * connect(). On success it clears the reader's connectThread and then hands the socket to
 * onSocketConnected(); on failure it sets the reader idle, closes the socket and calls listen().
 */
package bluetooth.reader;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 本线程尝试发起一个蓝牙连接，连接成功或失败后结束。
 */
public class ConnectThread extends Thread {
    public final BluetoothSocket socket;
    public final BluetoothReader owner;

    public ConnectThread(BluetoothReader theOwner, BluetoothDevice device) {
        owner = theOwner;
        BluetoothSocket tmp = null;
        try {
            if (DeviceCompat.shouldUseFixChannel()) {
                SrLog.infoTagged(BluetoothReader.getTag(owner), "DeviceDependency:shouldUseFixChannel");
                try {
                    Method method = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
                    // Uses reflection to reach createInsecureRfcommSocket with a fixed channel
                    // number. Any reflection failure is only logged and leaves tmp null for the
                    // fallback below.
                    tmp = (BluetoothSocket) method.invoke(device, 6);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                SrLog.debugTagged(BluetoothReader.getTag(owner), "DeviceDependency:shouldUseFixChannel");
            } else if (DeviceCompat.shouldUseSecure()) {
                SrLog.infoTagged(BluetoothReader.getTag(owner), "DeviceDependency:shouldUseSecure");
                tmp = device.createRfcommSocketToServiceRecord(BtReaderDriver2.serviceUuid);
            } else {
                SrLog.infoTagged(BluetoothReader.getTag(owner), "DeviceDependency:else");
                tmp = device.createInsecureRfcommSocketToServiceRecord(BtReaderDriver2.serviceUuid);
            }
            // Also covers a null result from the fixed-channel path. An IOException from any
            // creation call leaves socket null, and run() then only sets the reader idle.
            if(tmp==null){
                tmp = device.createInsecureRfcommSocketToServiceRecord(BtReaderDriver2.serviceUuid);
            }

        } catch (IOException e) {
            SrLog.errorTagged(BluetoothReader.getTag(owner), "create() failed" + e.getMessage());
        }
        socket = tmp;
    }

    /**
     * Closing the socket makes a connect() blocked in run() throw, which sends run() down its
     * failure path.
     */
    public void cancel() {
        try {
            socket.close();
        } catch (IOException e) {
            SrLog.errorTagged(BluetoothReader.getTag(owner), "close() of connect socket failed" + e);
        }
    }

    @Override
    public void run() {
        SrLog.infoTagged(BluetoothReader.getTag(owner), "BEGIN mConnectThread");
        setName("ConnectThread");
        // 始终取消发现，因为它会减慢连接
        BluetoothReader.getAdapter(owner).cancelDiscovery();

        // 我们连接到 BluetoothSocket
        if(socket==null){
            BluetoothReader.triggerIdle(owner);
            return;
        }
        try {
            // 连接设备。会一直阻塞到成功或失败，抛出异常
            socket.connect();
        } catch (IOException e) {
            // 关闭套接字
            BluetoothReader.triggerIdle(owner);
            try {
                socket.close();
            } catch (IOException e2) {
                SrLog.errorTagged(BluetoothReader.getTag(owner), "unable to close() socket during connection failure" + e2.getMessage());
            }
            // Start the service over to restart listening mode
            owner.listen();
            return;
        }
        // 重置连接线程引用
        synchronized (this) {
            // The lock held is this thread's own monitor, not the reader's, so it does not exclude
            // sendRequest or onSocketConnected.
            BluetoothReader.setConnectThread(owner, null);
        }
        // 开始连接线程
        owner.onSocketConnected(socket);
    }
}
