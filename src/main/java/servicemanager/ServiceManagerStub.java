/*
 * Service side of the IPosServiceManager Binder interface. A concrete service subclasses it and
 * implements the six queries. onTransact decodes each incoming transaction code, checks the
 * interface token, calls the matching method and writes the result. The descriptor and codes here
 * are shared with ServiceManagerProxy, so both sides must keep the same numbers and argument
 * order. asInterface returns the local object when the binder belongs to this process and wraps
 * any other binder in a proxy.
 */
package servicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceManagerStub extends Binder implements IPosServiceManager {
    /**
     * The proxy writes this as the interface token and enforceInterface checks it here.
     * attachInterface registers it so that queryLocalInterface can find this object.
     */
    public static final String DESCRIPTOR = "IPosServiceManagerService";

    /**
     * Codes 1 to 6 must match the proxy's transact calls; changing one on only one side routes
     * calls to the wrong method.
     */
    public static final int TRANSACTION_isSupported = 1;

    public static final int TRANSACTION_isLocked = 2;

    public static final int TRANSACTION_isReady = 3;

    public static final int TRANSACTION_isRunning = 4;

    public static final int TRANSACTION_isStarted = 5;

    public static final int TRANSACTION_checkPackage = 6;

    public ServiceManagerStub() {
        // Registers this object under DESCRIPTOR so that asInterface in the same process returns
        // it directly instead of a proxy.
        attachInterface(ServiceManagerStub.this, DESCRIPTOR);
    }

    public static IPosServiceManager asInterface(IBinder binder) {
        if (null == binder) {
            return null;
        } else {
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);

            // A local object must also implement IPosServiceManager; otherwise the binder is
            // wrapped in a ServiceManagerProxy.
            return null != iin && iin instanceof IPosServiceManager ? (IPosServiceManager) iin : new ServiceManagerProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return ServiceManagerStub.this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        switch (code) {
            // A descriptor query is answered with DESCRIPTOR, without any token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_isSupported: {
                // Throws SecurityException before the method runs if the caller's token is not
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);

                boolean _result = this.isSupported();
                reply.writeNoException();
                // The boolean goes out as 1 or 0 after the no-exception marker, the layout the
                // proxy reads back.
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isLocked: {
                data.enforceInterface(DESCRIPTOR);

                boolean _result = this.isLocked();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isReady: {
                data.enforceInterface(DESCRIPTOR);

                boolean _result = this.isReady();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isRunning: {
                data.enforceInterface(DESCRIPTOR);

                boolean _result = this.isRunning();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isStarted: {
                data.enforceInterface(DESCRIPTOR);

                boolean _result = this.isStarted();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_checkPackage: {
                data.enforceInterface(DESCRIPTOR);

                String packageName = data.readString();

                boolean _result = this.checkPackage(packageName);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            default: {
                // Codes not listed here get Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }

    }

}
