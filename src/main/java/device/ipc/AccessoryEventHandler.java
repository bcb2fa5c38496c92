/*
 * Delivers the messages that the callback object posts to every AccessoryListener registered on
 * the manager, on the looper passed at construction. Each case holds the manager's listener-list
 * lock, iterates over a snapshot copy and calls one listener method with sender as the first
 * argument. An exception from one listener is logged and delivery continues with the next.
 */
package device.ipc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

import pos.common.PosLog;

public class AccessoryEventHandler extends Handler {
    public final AccessoryManager owner;
    /**
     * Passed to listeners as the event source; the manager constructor sets both this field and
     * owner to itself.
     */
    public AccessoryManager sender;

    public AccessoryEventHandler(AccessoryManager accessoryManager, AccessoryManager sender, Looper looper) {
        super(looper);
        owner = accessoryManager;
        this.sender = sender;
    }

    // 1: info, 2: error, 3: raw command result
    @Override
    public void handleMessage(Message msg) {
        // Codes other than 1, 2 and 3 match no case and are dropped without logging.
        switch (msg.what) {
            case 3: {
                ArrayList arrayList = AccessoryManager.getListeners(owner);
                synchronized (arrayList) {
                    // Iterating a copy lets a listener call registerListener or unregisterListener
                    // from inside its callback without breaking the loop, because the monitor is
                    // reentrant on this thread. Such changes apply from the next message.
                    Iterator iterator = new ArrayList(AccessoryManager.getListeners(owner)).iterator();
                    while (iterator.hasNext()) {
                        AccessoryListener next = (AccessoryListener) iterator.next();
                        try {
                            if(AccessoryManager.isDebug())
                                PosLog.debug("PosAccessoryManager", "onTransmitRawCmdRet listener= " + next);
                            // msg.obj is the array reference that the service's data callback
                            // received, and each listener in turn gets the same reference.
                            next.onRawCmdRet(sender, (byte[]) msg.obj);
                        } catch (Exception exception) {
                            PosLog.errorWithThrowable("PosAccessoryManager", "Listener for onTransmitRawCmdRet failed", exception);
                        }
                    }
                }
                break;
            }
            case 2: {
                ArrayList arrayList = AccessoryManager.getListeners(owner);
                synchronized (arrayList) {
                    Iterator iterator = new ArrayList(AccessoryManager.getListeners(owner)).iterator();
                    while (iterator.hasNext()) {
                        AccessoryListener next = (AccessoryListener) iterator.next();
                        try {
                            if(AccessoryManager.isDebug())
                                PosLog.debug("PosAccessoryManager", "onError listener= " + next +
                                        ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                            // Status-change events arrive here, so arg1 and arg2 are the two ints
                            // of that callback.
                            next.onError(sender, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosAccessoryManager", "Listener for onError failed", e);
                        }
                    }
                }
                break;
            }
            case 1: {
                ArrayList arrayList = AccessoryManager.getListeners(owner);
                synchronized (arrayList) {
                    Iterator iterator = new ArrayList(AccessoryManager.getListeners(owner)).iterator();
                    while (iterator.hasNext()) {
                        AccessoryListener next = (AccessoryListener) iterator.next();
                        try {
                            if(AccessoryManager.isDebug())
                                PosLog.debug("PosAccessoryManager", "onInfo listener= " + next +
                                        ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                            // Key events arrive here, with arg1 and arg2 taken unchanged from that
                            // callback.
                            next.onInfo(sender, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosAccessoryManager", "Listener for onInfo failed", e);
                        }
                    }
                }
                break;
            }
        }
    }
}
