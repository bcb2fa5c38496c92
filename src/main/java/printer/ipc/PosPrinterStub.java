/*
 * Server-side Binder base for PosPrinterService. A subclass implements the five service methods,
 * and onTransact decodes each incoming transaction code into one of those calls and writes the
 * result into the reply. asInterface returns the local implementation when one is attached in this
 * process and wraps the binder in a proxy otherwise.
 */
package printer.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinterInfo;

public abstract class PosPrinterStub extends Binder implements PosPrinterService {
    public static final String DESCRIPTOR = "IPosPrinterService";
    public static final int TRANSACTION_getPrintState = 3;
    public static final int TRANSACTION_getPrinterInfo = 2;
    public static final int TRANSACTION_getStatus = 1;
    public static final int TRANSACTION_getSubService = 4;
    public static final int TRANSACTION_setListener = 5;

    public PosPrinterStub() {
        // Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
        // finds it and asInterface returns it directly.
        attachInterface(this, DESCRIPTOR);
    }

    public static PosPrinterService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        // A local interface that is not a PosPrinterService also falls back to a proxy.
        if (iin == null || !(iin instanceof PosPrinterService)) {
            return new PosPrinterServiceProxy(binder);
        }
        return (PosPrinterService) iin;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Checks that the caller wrote the same descriptor before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                int _result = getStatus();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                // The service fills a fresh PosPrinterInfo, and the reply always flags it as
                // present with 1 before writing it.
                PosPrinterInfo _arg1 = new PosPrinterInfo();
                getPrinterInfo(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(1);
                _arg1.writeToParcel(reply, 1);
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                PosPrintStateInfo _result2 = getPrintState(data.readInt());
                reply.writeNoException();
                // The 1 or 0 flag tells the reader whether a PosPrintStateInfo follows, so a null
                // result travels as flag 0 alone.
                if (_result2 != null) {
                    reply.writeInt(1);
                    _result2.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                // Reads the printer number, then the caller's token binder, in that order. A null
                // sub-service is sent back as a null binder.
                IInterface _result3 = getSubService(data.readInt(), data.readStrongBinder());
                reply.writeNoException();
                reply.writeStrongBinder(_result3 != null ? _result3.asBinder() : null);
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                // Reads the listener binder first and wraps it with
                // PosPrinterClientStub.asInterface, then reads the token binder.
                setListener(PosPrinterClientStub.asInterface(data.readStrongBinder()), data.readStrongBinder());
                reply.writeNoException();
                return true;
            // Binder's interface query. It is answered with the descriptor alone, without
            // enforceInterface.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
