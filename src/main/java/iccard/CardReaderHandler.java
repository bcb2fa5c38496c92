/*
 * Processes messages on the thread of the Looper passed in: it logs the what, arg1 and arg2 of
 * every message at warning level, and any what other than 0 also logs an error. No message starts
 * further work.
 */
package iccard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralero.dev_manager.ICCardNative;

public class CardReaderHandler extends Handler {
    public final ICCardNative iccNative;

    public CardReaderHandler(ICCardNative iccNative, Looper looper) {
        super(looper);
        this.iccNative = iccNative;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        Log.w("handleMessage", "msg: " + what + " , arg1: " + msg.arg1 + " ,arg2: " + msg.arg2);
        if (what != 0) {
            Log.e("handleMessage", "Unknown message type " + what);
        }
    }
}
