/*
 * Client-side facade for the accessory system service, reached through the shared INSTANCE. Each
 * operation fetches the service binder by name, wraps it with AccessoryServiceStub.asInterface and
 * forwards the call. A RemoteException becomes a printed stack trace and a null, -1 or no result.
 * Listeners live in a local list, and one callback object is registered with the service when that
 * list gains its first entry and unregistered when it empties. Service events reach the callback,
 * are posted to the handler and are fanned out to listeners on the handler's looper.
 */
package device.ipc;

import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.utils.PosByteArray;

import java.util.ArrayList;

import pos.common.PosConstants;
import pos.common.PosLog;
import servicemanager.PosServiceManager;
import tlv.ByteCodec;

public class AccessoryManager {
    public static final boolean DEBUG = PosConstants.DEBUG_ENABLED;
    public static final String TAG = "PosAccessoryManager";

    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;
    public static final int STATUS_8 = 8;
    public static final int STATUS_9 = 9;
    public static final int STATUS_16 = 16;
    public static final int STATUS_17 = 17;
    public static final int STATUS_18 = 18;
    public static final int STATUS_39 = 39;
    public static final int STATUS_61 = 61;
    public static final int STATUS_62 = 62;

    /**
     * Raw list of AccessoryListener objects; registerListener, unregisterListener and the event
     * handler all synchronize on this list object.
     */
    public ArrayList listeners;
    /**
     * Built during class initialization, so its handler is bound to the looper of the thread that
     * first uses this class, or to the main looper when that thread has none.
     */
    public static AccessoryManager INSTANCE = new AccessoryManager();
    public AccessoryCallbackImpl callback;
    /**
     * Null when no looper was found; the callback checks for null before posting, so events are
     * then lost.
     */
    public AccessoryEventHandler handler;

    public AccessoryManager() {
        listeners = new ArrayList();
        Looper looper = Looper.myLooper();
        // Prefer the constructing thread's looper so that listener callbacks arrive on that
        // thread, and fall back to the main looper otherwise.
        if(looper != null){
            handler = new AccessoryEventHandler(this, this, looper);
        } else {
            looper = Looper.getMainLooper();
            if(looper != null){
                handler = new AccessoryEventHandler(this, this, looper);
            } else {
                handler = null;
            }
        }
        callback = new AccessoryCallbackImpl(this);
        ByteCodec.registerTag(TAG);
    }

    public static ArrayList getListeners(AccessoryManager accessoryManager) {
        return accessoryManager.listeners;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static AccessoryEventHandler getHandler(AccessoryManager accessoryManager) {
        return accessoryManager.handler;
    }

    public static AccessoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every wrapper below has this shape: forward to the service and, on RemoteException, print
     * the stack and return null for object results, -1 for int results, or nothing for void.
     */
    public String getVersion() {
        try {
            return getService().getVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int transmitCmd(byte[] byteArray, PosByteArray pbArray) {
        try {
            return getService().transmitCmd(byteArray, pbArray);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public byte[] getRawData() {
        try {
            return getService().getRawData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int execCmd(byte[] byteArray, PosByteArray pbArray) {
        try {
            return getService().execCmd(byteArray, pbArray);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * A -1 here can mean either a failed remote call or a -1 returned by the service itself.
     */
    public int getStatus(int code, int type) {
        try {
            return getService().getStatus(code, type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String getSerialNumber() {
        try {
            return getService().getSerialNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getInfo(int key) {
        try {
            return getService().getInfo(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The binder is looked up again on every call and is not cached. If no service is registered
     * under that name, the lookup gives null and asInterface returns null. The calling wrapper's
     * method call then throws a NullPointerException that its RemoteException handler does not
     * catch.
     */
    public final AccessoryService getService() {
        return AccessoryServiceStub.asInterface(ServiceManager.getService("com.pos.service.accessory"));
    }

    public String getDeviceInfo() {
        try {
            return getService().getDeviceInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null listeners and listeners already in the list are ignored.
     */
    public void registerListener(AccessoryListener listener) {
        synchronized (listeners) {
            if (DEBUG)
                PosLog.debug(TAG, "registerListener listener= " + listener);

            if (listener != null) {
                if (!listeners.contains(listener)) {
                    // When PosServiceManager is not locked, the list is cleared first, so only the
                    // newest listener is kept; for example, with [A] registered, registering B
                    // leaves [B].
                    if (!PosServiceManager.getInstance().isLocked())
                        listeners.clear();

                    listeners.add(listener);

                    // The callback is registered when the list size becomes 1. After a clear that
                    // means on each new registration, so the service sees registerCallback again
                    // for the same callback object.
                    if (listeners.size() == 1) {
                        try {
                            getService().registerCallback(callback);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void setMode(boolean on, int option, int mode) {
        try {
            getService().setMode(on, option, mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendRawCmd(byte[] byArray) {
        try {
            getService().sendRawCmd(byArray);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setOption(int key, boolean isEnable) {
        try {
            getService().setOption(key, isEnable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setConfig(int component, int type, int value) {
        try {
            getService().setConfig(component, type, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void configure(int component, int type, int value) {
        try {
            getService().configure(component, type, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The recvCmd method takes a byte array and a PosByteArray object as input arguments.
     * It passes them to the accessory service using getService().recvCmd(byteArray, pbArray)
     * and returns the service's result code.
     * If a RemoteException occurs, its stack trace is printed and -1 is returned.*/
    public int recvCmd(byte[] byteArray, PosByteArray pbArray) {
        try {
            return getService().recvCmd(byteArray, pbArray);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int execCmdEx(boolean enabled, byte[] byteArray, PosByteArray pbArray) {
        try {
            return getService().execCmdEx(enabled, byteArray, pbArray);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Removing a listener that is absent still runs the size check, so an empty list calls
     * unregisterCallback again.
     */
    public void unregisterListener(AccessoryListener listener) {
        if (DEBUG)
            PosLog.debug(TAG, "unregisterListener listener= " + listener);

        synchronized (listeners) {
            listeners.remove(listener);
            // The service callback is dropped only once no local listener remains, which keeps a
            // single callback for any number of listeners.
            if (listeners.size() == 0) {
                try {
                    getService().unregisterCallback(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
