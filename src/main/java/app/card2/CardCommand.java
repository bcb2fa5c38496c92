/*
 * Sends one card command through the controller client. The encoded payload and the caller's data
 * go out in a parcel under the ins code. The reply gives an int result and a byte array, which is
 * handed to the callback. Subclasses fix the codes and payload through the constructor.
 */
package app.card2;

import android.os.Parcel;

import app.observer.ControllerClient;
import app.util.PayloadEncoder;
import app.util.ResponseCallback;

import com.renletro.exceptions.StateSdkException;

public abstract class CardCommand {
    /**
     * Synchronized on the instance, so calls on one command object run one at a time. Both parcels
     * are recycled in the finally block even when the send or a read throws.
     */
    public synchronized int transceive(byte[] data, ResponseCallback callback) throws StateSdkException {
        Parcel inn = Parcel.obtain();
        Parcel out = Parcel.obtain();
        inn.writeByteArray(PayloadEncoder.encode(payload));
        inn.writeByteArray(data);
        int result;

        try {
            ControllerClient.getInstance().sendForReply(ins, inn, out);
            // Parcels are read sequentially, so the int result must be read before the byte array
            // that follows it.
            result = out.readInt();
            callback.onResponse(out.createByteArray());
        } finally {
            inn.recycle();
            out.recycle();
        }

        return result;
    }

    public CardCommand(int cla, int ins, String payload) {
        this.status = 0;
        this.cla = cla;
        this.ins = ins;
        this.payload = payload;
    }

    public int cla;
    public int ins;
    public int status;
    public String payload;
}
