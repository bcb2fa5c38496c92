/*
 * Runs a named card session through the controller client using two command codes. One call sends
 * only the name and returns the controller's int status. The other sends the name, flag and mode,
 * and when the status is zero it also reads a code and a byte array from the reply. Flag and mode
 * start at 1 and 2, and the setters change them for later calls.
 */
package app.card2;

import android.os.Parcel;

import app.observer.ControllerClient;
import app.util.CodeCallback;
import app.util.ResponseCallback;

import com.renletro.exceptions.StateSdkException;

public class CardSession implements CardReader {
    /**
     * Parameter in becomes slot, out becomes the receive command and cmd becomes the send command.
     */
    public CardSession(String name, int in, int out, int cmd) {
        this.result = 0;
        this.slot = in;
        this.receiveCommand = out;
        this.sendCommand = cmd;
        this.mode = 2;
        this.flag = 1;
        this.name = name;
    }

    public int transmit() throws StateSdkException {
        Parcel inn = Parcel.obtain();
        // The name is encoded with the platform default charset.
        inn.writeByteArray(name.getBytes());
        Parcel out = Parcel.obtain();

        try {
            ControllerClient.getInstance().sendForReply(sendCommand, inn, out);
            return out.readInt();
        } finally {
            inn.recycle();
            out.recycle();
        }
    }

    /**
     * The callbacks run only when the status is zero: err first gets the reply's second int, then
     * callback gets the byte array. For any other status neither callback is called and only the
     * status is returned.
     */
    public int transmitWithCallbacks(ResponseCallback callback, CodeCallback err) throws StateSdkException {
        Parcel inn = Parcel.obtain();
        Parcel out = Parcel.obtain();

        try {
            inn.writeByteArray(name.getBytes());
            // The request is written as name bytes, then flag, then mode, so setMode or setFlag
            // must be called before this method to take effect.
            inn.writeInt(flag);
            inn.writeInt(mode);
            ControllerClient.getInstance().sendForReply(receiveCommand, inn, out);
            int status = out.readInt();
            if (status == 0) {
                err.onCode(out.readInt());
                callback.onResponse(out.createByteArray());
            }

            return status;
        } finally {
            inn.recycle();
            out.recycle();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int sendCommand;
    public int receiveCommand;

    public String name;
    public int slot;
    public int result;
    public int mode;
    public int flag;
}
