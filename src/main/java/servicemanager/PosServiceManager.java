/*
 * Gives app code a Binder-free view of the POS service manager. Each query looks up the service
 * registered as "com.pos.service.servicemanager" through ServiceManager, wraps it with
 * ServiceManagerStub.asInterface, and forwards the call. Every query returns false when the
 * service is absent or the call throws RemoteException, whose stack trace is printed. So false can
 * mean either a real "no" or an unreachable service.
 */
package servicemanager;

import android.os.RemoteException;
import android.os.ServiceManager;

import pos.common.PosConstants;
import tlv.ByteCodec;

public class PosServiceManager {
    /**
     * Only passed to ByteCodec.setTag in the constructor; the Binder lookup uses a different name.
     */
    public static final String SERVICE_NAME = "PosServiceManager";
    public static final boolean DEBUG = PosConstants.DEBUG_ENABLED;
    /**
     * Created when the class loads; getInstance returns this object.
     */
    public static PosServiceManager INSTANCE = new PosServiceManager();

    public PosServiceManager() {
        ByteCodec.setTag(SERVICE_NAME);
    }


    public static PosServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looks the service up again on every call instead of caching it. It yields null when nothing
     * is registered under that name, because asInterface returns null for a null binder.
     */
    public final IPosServiceManager getServiceManager() {
        return (ServiceManagerStub.asInterface(ServiceManager.getService("com.pos.service.servicemanager")));
    }

    public boolean isStarted() {
        try {
            IPosServiceManager sm = getServiceManager();
            // The short-circuit turns a missing service into false instead of a
            // NullPointerException.
            return sm != null && sm.isStarted();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean checkPackage(String packageName) {
        try {
            IPosServiceManager sm = getServiceManager();
            return sm != null && sm.checkPackage(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSupported() {
        try {
            IPosServiceManager sm = getServiceManager();
            return sm != null && sm.isSupported();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

    public boolean isLocked() {
        try {
            IPosServiceManager sm = getServiceManager();
            return sm != null && sm.isLocked();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

    public boolean isReady() {
        try {
            IPosServiceManager sm = getServiceManager();
            return sm != null && sm.isReady();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

    public boolean isRunning() {
        try {
            IPosServiceManager sm = getServiceManager();
            return sm != null && sm.isRunning();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

}
