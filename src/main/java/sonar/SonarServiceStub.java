/*
 * Server side of SonarService: onTransact maps transaction codes 1 to 6 to sendData,
 * registerCallback, setTimeout, start, stop and release. Each case first checks the interface
 * token and then writes an empty success reply. asInterface returns a same-process implementation
 * directly or wraps a remote binder in SonarServiceProxy.
 */
package sonar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SonarServiceStub extends Binder implements SonarService {
    public static SonarService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface("cn.weipass.service.sonar.ISonarService");
        if (iin != null && (iin instanceof SonarService)) {
            return (SonarService) iin;
        }
        return new SonarServiceProxy(binder);
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1598968902 skips the switch and only writes the descriptor string back.
        if (code != 1598968902) {
            String str = "cn.weipass.service.sonar.ISonarService";
            switch (code) {
                case 1:
                    data.enforceInterface(str);
                    byte[] _arg0 = data.createByteArray();
                    sendData(_arg0);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(str);
                    // The received binder is turned back into a SonarCallback through
                    // SonarCallbackStub.asInterface, which gives the local object in the same
                    // process and a proxy otherwise; a null binder yields a null callback.
                    SonarCallback callback = SonarCallbackStub.asInterface(data.readStrongBinder());
                    registerCallback(callback);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(str);
                    int timeout = data.readInt();
                    setTimeout(timeout);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(str);
                    start();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(str);
                    stop();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(str);
                    release();
                    reply.writeNoException();
                    return true;
                // Unrecognised codes are left to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
        reply.writeString("cn.weipass.service.sonar.ISonarService");
        return true;
    }
}
