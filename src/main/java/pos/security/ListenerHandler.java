/*
 * Delivers security events to each SecurityEventListener in the manager's listener list, on the
 * thread of the Looper given at construction. The Messages it handles match those
 * SecurityListenerRelay builds. The what code selects the callback, arg1 and arg2 carry integers,
 * and obj carries a byte array or a Bundle. For each event it locks the manager's list, walks a
 * copy of it, and calls the matching method with source as the reporting manager. A listener that
 * throws is logged and skipped, so the remaining listeners still receive the event.
 */
package pos.security;

import security.PosSecurityManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

import pos.common.PosLog;

/**
 * Because this is a Handler, handleMessage runs on the Looper's thread rather than on the thread
 * that posted the message, so all callbacks from one instance share that thread.
 */
public class ListenerHandler extends Handler {
    /**
     * Used only to look up the listener list through PosSecurityManager.getListeners; that list
     * object is also what each case locks on.
     */
    public final PosSecurityManager manager;
    /**
     * Passed as the first argument of every callback. It is not final and is read when a message
     * is handled, so reassigning it also changes the manager reported for events already queued.
     */
    public PosSecurityManager source;

    /**
     * The Looper handed to super decides which thread runs every listener callback.
     */
    public ListenerHandler(PosSecurityManager manager, PosSecurityManager source, Looper looper) {
        super(looper);
        this.manager = manager;
        this.source = source;
    }

    /**
     * Dispatches on msg.what: codes 1 through 9 each map to one SecurityEventListener method. For
     * example, obtainMessage(3, 4, 0, poLoc) reaches case 3 and calls onKeyboardShow(source,
     * poLoc, 4) on each listener.
     */
    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        ArrayList<SecurityEventListener> listeners;
        switch (msg.what) {
            case 1:
                // Locks the list itself, so code that synchronizes on the same list cannot add or
                // remove listeners while this event is being delivered.
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    // Iterates a copy. A callback that changes the manager's list on this thread
                    // can do so because the lock is reentrant, and the loop is then unaffected
                    // instead of failing with ConcurrentModificationException. The change applies
                    // from the next event.
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        // The try wraps each listener separately, so one listener's exception,
                        // including a failed cast of msg.obj, is logged and the rest are still
                        // called.
                        try {
                            // The log string is only concatenated when debug logging is on.
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onInfo listener= " + curListener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                            }
                            // arg1 and arg2 arrive in the same order as the two ints of notifyInfo
                            // on the relay side.
                            curListener.onInfo(source, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onInfo failed", e);
                        }
                    }
                }
                return;
            case 2:
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        try {
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onError listener= " + curListener + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                            }
                            curListener.onError(source, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onError failed", e);
                        }
                    }
                }
                return;
            case 3:
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        try {
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onKeyboardShow listener= " + curListener + ", msg.arg1= " + msg.arg1);
                            }
                            // obj holds the byte array and arg1 the count. A null obj passes the
                            // cast and reaches the listener as null.
                            curListener.onKeyboardShow(source, (byte[]) msg.obj, msg.arg1);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onKeyboardShow failed", e);
                        }
                    }
                }
                return;
            case 4:
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        try {
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onKeyboardInput listener= " + curListener + ", msg.arg1= " + msg.arg1);
                            }
                            // The relay sets arg2 to 0 for this code, so only arg1 is forwarded.
                            curListener.onKeyboardInput(source, msg.arg1);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onKeyboardInput failed", e);
                        }
                    }
                }
                return;
            case 5:
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        try {
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onPedPinBlockRet listener= " + curListener + ", msg.arg1= " + msg.arg1);
                            }
                            // Here the int comes first and the array second, following
                            // onPedPinBlockRet's signature rather than the layout of
                            // onKeyboardShow.
                            curListener.onPedPinBlockRet(source, msg.arg1, (byte[]) msg.obj);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onPedPinBlockRet failed", e);
                        }
                    }
                }
                return;
            case 6:
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        try {
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onPedVerifyPin listener= " + curListener + ", msg.arg1= " + msg.arg1);
                            }
                            curListener.onPedVerifyPin(source, msg.arg1, (byte[]) msg.obj);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onPedVerifyPin failed", e);
                        }
                    }
                }
                return;
            case 7:
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        try {
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onHwSelfCheckRet listener= " + curListener + ", msg.arg1= " + msg.arg1);
                            }
                            // Both ints are forwarded.
                            curListener.onHwSelfCheckRet(source, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onHwSelfCheckRet failed", e);
                        }
                    }
                }
                return;
            case 8:
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        try {
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onHwSensorTriggered listener= " + curListener + ", triggered= " + msg.arg1);
                            }
                            // The two arrays travel in a Bundle because a Message has only one obj
                            // slot. The keys must equal those the relay writes, and a missing key
                            // gives null. A null obj makes getByteArray throw
                            // NullPointerException, which is caught and logged once per listener.
                            Bundle data = (Bundle) msg.obj;
                            byte[] sensorValue = data.getByteArray("sensorValue");
                            byte[] triggerTime = data.getByteArray("triggerTime");
                            curListener.onHwSensorTriggered(source, msg.arg1, sensorValue, triggerTime);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onHwSensorTriggered failed", e);
                        }
                    }
                }
                return;
            case 9:
                synchronized (PosSecurityManager.getListeners(manager)) {
                    listeners = PosSecurityManager.getListeners(manager);
                    Iterator<SecurityEventListener> it = new ArrayList<>(listeners).iterator();
                    while (it.hasNext()) {
                        SecurityEventListener curListener = it.next();
                        try {
                            if (PosSecurityManager.isDebug()) {
                                PosLog.debug("PosSecurityManager", "onPedKeyManageRet listener= " + curListener + ", triggered= " + msg.arg1);
                            }
                            curListener.onPedKeyManageRet(this.source, msg.arg1);
                        } catch (Exception e) {
                            PosLog.errorWithThrowable("PosSecurityManager", "Listener for onPedKeyManageRet failed", e);
                        }
                    }
                }
                return;
            // Unknown codes are dropped without logging.
            default:
                return;
        }
    }
}
