package servicemanager;

import android.os.RemoteException;
import android.os.ServiceManager;

import pos.common.PosConstants;
import tlv.ByteCodec;

/**
 * Process-wide wrapper over the remote service that turns each RemoteException into false.
 */
public class PosServiceManager {
    public static final String SERVICE_NAME = "PosServiceManager";
    public static final boolean DEBUG = PosConstants.DEBUG_ENABLED;
    /**
     * Created eagerly when the class loads, so the ByteCodec.setTag call in the constructor runs
     * at that point.
     */
    public static PosServiceManager INSTANCE = new PosServiceManager();

    public PosServiceManager() {
        ByteCodec.setTag(SERVICE_NAME);
    }


    public static PosServiceManager getInstance() {
        return INSTANCE;
    }

    public final IPosServiceManager getServiceManager() {
        // Looks the service up on every call instead of caching the binder. When no binder is
        // found, asInterface returns null.
        return (ServiceManagerStub.asInterface(ServiceManager.getService("com.pos.service.servicemanager")));
    }

    public boolean isStarted() {
        try {
            return getServiceManager().isStarted();
        } catch (RemoteException e) {
            // The failure is only printed. Callers then see false, the same as a real false
            // answer.
            e.printStackTrace();
        }
        return false;
    }

    public boolean checkPackage(String packageName) {
        try {
            return getServiceManager().checkPackage(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSupported() {
        try {
            return getServiceManager().isSupported();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

    public boolean isLocked() {
        try {
            return getServiceManager().isLocked();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

    public boolean isReady() {
        try {
            return getServiceManager().isReady();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

    public boolean isRunning() {
        try {
            return getServiceManager().isRunning();
        } catch (RemoteException e) {

            e.printStackTrace();
        }
        return false;
    }

}
