/*
 * Delivers reader events, posted as Messages, to every listener registered with the owning
 * EmvCoreManager, on the looper given at construction. The message's what code picks the callback:
 * 1 calls onInfo, 2 calls onError, 3 calls onCardDetected, and arg1 and arg2 are passed through.
 * Every callback receives the same reader reference.
 */
package app.emv4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import pos.common.PosLog;

public class ReaderEventHandler extends Handler {
    /**
     * Creates a Handler that dispatches reader events to the registered {@link ReaderListener}s
     * on the given looper.
     *
     * @param owner  manager holding the registered listeners
     * @param reader reader reported to the listeners
     * @param looper handler looper
     */
    public ReaderEventHandler(EmvCoreManager owner, EmvCoreManager reader, Looper looper) {
        // Passing the looper ties handleMessage to that looper's thread, so listeners run there
        // whichever thread posted the message.
        super(looper);
        this.owner = owner;
        this.reader = reader;
    }

    public EmvCoreManager reader;
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // Locks the owner's listener collection while dispatching, but iterates a copy, so
                // listeners added or removed during a callback only take effect from the next
                // event.
                synchronized (EmvCoreManager.getListeners(owner)) {
                    for (ReaderListener listener : new ArrayList<>(EmvCoreManager.getListeners(owner))) {
                        // Each callback is guarded separately: an exception from one listener is
                        // logged and the remaining listeners still get the event.
                        try {
                            if(EmvCoreManager.isDebug()){
                                PosLog.debug("PosEmvCoreManager", "onInfo listener= "+listener);
                            }
                            // arg1 arrives as the request id and arg2 as the info code.
                            listener.onInfo(reader,msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosEmvCoreManager", "Listener for onInfo failed", e);
                        }
                    }
                }
                break;
            case 2:
                synchronized (EmvCoreManager.getListeners(owner)) {
                    for (ReaderListener listener : new ArrayList<>(EmvCoreManager.getListeners(owner))) {
                        try {
                            if(EmvCoreManager.isDebug()){
                                PosLog.debug("PosEmvCoreManager", "onError listener= "+listener);
                            }
                            // As with onInfo, arg1 is the request id and arg2 the error code.
                            listener.onError(reader, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosEmvCoreManager", "Listener for onError failed", e);
                        }
                    }
                }
                break;
            case 3:
                synchronized (EmvCoreManager.getListeners(owner)) {
                    for (ReaderListener listener : new ArrayList<>(EmvCoreManager.getListeners(owner))) {
                        try {
                            if(EmvCoreManager.isDebug()){
                                PosLog.debug("PosEmvCoreManager", "onCardDetected listener= "+listener);
                            }
                            // Only arg1, the request id, is used here; arg2 is ignored.
                            listener.onCardDetected(reader, msg.arg1);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosEmvCoreManager", "Listener for onCardDetected failed", e);
                        }
                    }
                }
                break;
            // Any other what code is dropped without logging.
            default:
                break;
        }
    }
    public final EmvCoreManager owner;
}
