package printer.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving half of "IPosPrinterListener": codes 1 error, 2 status, 3 progress, as
 * PosPrinterListenerProxy sends them.
 */
public abstract class PosPrinterListenerStub extends Binder implements PosPrinterListener {
    public static final String DESCRIPTOR = "IPosPrinterListener";

    public PosPrinterListenerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PosPrinterListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof PosPrinterListener) {
            return (PosPrinterListener) iin;
        }
        return new PosPrinterListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                onPrinterError(data.readInt(), data.readInt());
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                onPrinterStatus(data.readInt(), data.readInt());
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                onPrintProgress(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
