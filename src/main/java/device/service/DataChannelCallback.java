/*
 * Decodes each byte payload pushed by the data channel service as UTF-8 text and posts it as a
 * what-2 message to DataChannelImpl's handler, from which it reaches the MessageListener.
 */
package device.service;

import android.os.Message;
import android.os.RemoteException;

import java.io.UnsupportedEncodingException;

import posservice.DataChannelCallbackBase;

public class DataChannelCallback extends DataChannelCallbackBase {
    public final DataChannelImpl channel;

    public DataChannelCallback(DataChannelImpl channel) {
        this.channel = channel;
    }

    @Override
    public void onData(byte[] data) throws RemoteException {
        String json;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run; a null handler drops the text.
            json = new String(data, "UTF-8");
            if (this.channel.handler != null) {
                Message msg = this.channel.handler.obtainMessage(2);
                msg.obj = json;
                this.channel.handler.sendMessage(msg);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
