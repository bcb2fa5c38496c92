/*
 * Receives printer callbacks and re-posts each one as a Message to the owning client's handler, so
 * listener code runs on that handler's looper instead of the calling thread. Status changes use
 * code 1 with the old and new state in arg1 and arg2. Errors use code 2 with the code and data.
 * Progress uses code 3 with a packed byte array. When the owner has no handler, the event is
 * dropped.
 */
package printer.ipc;

import tlv.ByteCodec;

public class HandlerCallback extends PosPrinterListenerStub {
    public final PosPrinterClient2 owner;

    /**
     * Delegates to the one-argument constructor.
     */
    public HandlerCallback(PosPrinterClient2 client, AccessMarker accessMarker) {
        this(client);
    }

    public HandlerCallback(PosPrinterClient2 client) {
        this.owner = client;
    }

    @Override
    public void onPrintProgress(int left, int top, int width, int lineHeight) {
        if (PosPrinterClient2.getHandler(this.owner) != null) {
            // pack the four ints into one 16-byte payload
            byte[] bytes = new byte[16];
            System.arraycopy(ByteCodec.intToBytes(left), 0, bytes, 0, 4);
            System.arraycopy(ByteCodec.intToBytes(top), 0, bytes, 4, 4);
            System.arraycopy(ByteCodec.intToBytes(width), 0, bytes, 8, 4);
            System.arraycopy(ByteCodec.intToBytes(lineHeight), 0, bytes, 12, 4);
            // The int order here (left, top, width, lineHeight) is the order CallbackHandler
            // passes them on as onRect's four arguments.
            PosPrinterClient2.getHandler(this.owner).sendMessage(PosPrinterClient2.getHandler(this.owner).obtainMessage(3, bytes));
        }
    }

    @Override
    public void onPrinterStatus(int oldState, int newState) {
        if (PosPrinterClient2.getHandler(this.owner) != null) {
            PosPrinterClient2.getHandler(this.owner).sendMessage(PosPrinterClient2.getHandler(this.owner).obtainMessage(1, oldState, newState));
        }
    }

    @Override
    public void onPrinterError(int code, int data) {
        if (PosPrinterClient2.getHandler(this.owner) != null) {
            PosPrinterClient2.getHandler(this.owner).sendMessage(PosPrinterClient2.getHandler(this.owner).obtainMessage(2, code, data));
        }
    }
}
