/*
 * Receiving side of SonarCallback: subclasses implement onData, and onTransact unpacks incoming
 * transactions into that call. asInterface chooses between the local object and a
 * SonarCallbackProxy.
 */
package sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SonarCallbackStub extends Binder implements SonarCallback {
    public SonarCallbackStub() {
        // Registering the descriptor lets queryLocalInterface in asInterface return this object
        // directly within the same process.
        attachInterface(this, "cn.weipass.service.sonar.ISonarCallback");
    }

    public static SonarCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A local match is used as it is; otherwise the binder is wrapped in a proxy.
        IInterface iin = binder.queryLocalInterface("cn.weipass.service.sonar.ISonarCallback");
        if (iin != null && (iin instanceof SonarCallback)) {
            return (SonarCallback) iin;
        }
        return new SonarCallbackProxy(binder);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            // Code 1598968902 is answered by writing the descriptor string, and any other unknown
            // code goes to Binder's default handling.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("cn.weipass.service.sonar.ISonarCallback");
            return true;
        }
        // Rejects a parcel whose token differs from the descriptor that SonarCallbackProxy writes.
        data.enforceInterface("cn.weipass.service.sonar.ISonarCallback");
        byte[] _arg0 = data.createByteArray();
        onData(_arg0);
        reply.writeNoException();
        return true;
    }
}
