/*
 * Delivers printer events to the client's PrinterListener on the thread of the given Looper.
 * Message codes 1, 2 and 3 are the ones HandlerCallback posts for status changes, errors and print
 * progress. Each event is forwarded only if PosPrinterClient2 returns a listener for the printer
 * at that moment; otherwise it is dropped.
 */
package printer.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tlv.ByteCodec;

public class CallbackHandler extends Handler {
    /**
     * The client used to look up the listener, while target is the client passed to the listener.
     */
    public final PosPrinterClient2 printer;
    public PosPrinterClient2 target;

    public CallbackHandler(PosPrinterClient2 printer, PosPrinterClient2 target, Looper looper) {
        super(looper);
        this.printer = printer;
        this.target = target;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (PosPrinterClient2.getListener(this.printer) != null) {
                    PosPrinterClient2.getListener(this.printer).onStateChanged(this.target, msg.arg1, msg.arg2);
                    return;
                }
                return;
            case 2:
                if (PosPrinterClient2.getListener(this.printer) != null) {
                    PosPrinterClient2.getListener(this.printer).onError(this.target, msg.arg1, msg.arg2);
                    return;
                }
                return;
            case 3:
                if (PosPrinterClient2.getListener(this.printer) != null) {
                    // payload holds four 4-byte ints
                    byte[] src = (byte[]) msg.obj;
                    // Reads the ints at offsets 0, 4, 8 and 12, the same offsets HandlerCallback
                    // writes them to, and passes them in that order. msg.obj must therefore be a
                    // byte array of at least 16 bytes.
                    PosPrinterClient2.getListener(this.printer).onRect(this.target, ByteCodec.bytesToInt(src, 0, 4), ByteCodec.bytesToInt(src, 4, 4), ByteCodec.bytesToInt(src, 8, 4), ByteCodec.bytesToInt(src, 12, 4));
                    return;
                }
                return;
            // Unknown codes are ignored.
            default:
                return;
        }
    }
}
