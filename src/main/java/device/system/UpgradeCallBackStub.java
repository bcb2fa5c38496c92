/*
 * Receiving half of the upgrade callback interface. The service calls back through this binder,
 * and onTransact decodes each call and runs onProgress, onFailed or onSuccess on a subclass such
 * as UpgradeCallBackRelay. asInterface turns a received binder back into an UpgradeCallBack: it
 * uses the local object when the binder lives in this process and a new PbocCallback otherwise.
 */
package device.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UpgradeCallBackStub extends Binder implements UpgradeCallBack {
    public static final String DESCRIPTOR = "com.dralero.dev.system.IUpgradeCallBack";
    public static final int TRANSACTION_onFailed = 2;
    public static final int TRANSACTION_onProgress = 1;
    public static final int TRANSACTION_onSuccess = 3;

    public UpgradeCallBackStub() {
        super();
        // Lets queryLocalInterface return this object, so callbacks within the same process skip
        // parceling.
        this.attachInterface(this, "com.dralero.dev.system.IUpgradeCallBack");
    }

    public static UpgradeCallBack asInterface(IBinder iBinder) {
        if(iBinder == null) {
            return null;
        }

        IInterface iInterface = iBinder.queryLocalInterface("com.dralero.dev.system.IUpgradeCallBack");
        return iInterface == null || !(iInterface instanceof UpgradeCallBack) ? new PbocCallback(iBinder) : UpgradeCallBack.class.cast(iInterface);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case TRANSACTION_onProgress: {
                data.enforceInterface("com.dralero.dev.system.IUpgradeCallBack");
                // The first int read is the current block and the second is the total, in the
                // order the sender wrote them.
                this.onProgress(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onFailed: {
                data.enforceInterface("com.dralero.dev.system.IUpgradeCallBack");
                // The error number is read before the message string, matching the write order.
                this.onFailed(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onSuccess: {
                data.enforceInterface("com.dralero.dev.system.IUpgradeCallBack");
                this.onSuccess();
                reply.writeNoException();
                return true;
            }
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString("com.dralero.dev.system.IUpgradeCallBack");
                return true;
            }
        }

        return super.onTransact(code, data, reply, flags);
    }
}
