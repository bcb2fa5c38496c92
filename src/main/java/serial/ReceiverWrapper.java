/*
 * Adapts a SerialDataListener to the binder receiver interface: each onReceive call arriving
 * through the stub is passed unchanged to the wrapped listener.
 */
package serial;

import android.os.RemoteException;

/** The callback listener is converted to a service interface. */
public class ReceiverWrapper extends SerialReceiverStub {

    public final SerialDevice device;
    public final SerialDataListener listener;

    public ReceiverWrapper(SerialDevice device, SerialDataListener rl) {
        this.device = device;
        this.listener = rl;
    }

    @Override
    public void onReceive(byte[] rv) throws RemoteException {
        listener.onReceive(rv);
    }
}
