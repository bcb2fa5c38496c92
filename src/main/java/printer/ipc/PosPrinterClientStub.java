/*
 * Receiving half of the printer client interface: a Binder subclass whose onTransact decodes each
 * numbered transaction from the "IPosPrinterClient" proxy. It calls the matching abstract method
 * that a subclass implements, then writes a no-exception marker followed by any result.
 * asInterface is the entry point for code holding a raw IBinder: it returns the local
 * implementation when that lives in the same process, and otherwise wraps the binder in
 * PosPrinterClientProxy. Codes 1 to 18 must stay in step with the proxy's transact calls.
 */
package printer.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pos.sdk.printer.PosPrintStateInfo;

public abstract class PosPrinterClientStub extends Binder implements PosPrinterClient {
    /**
     * Every proxy call writes this as its interface token and enforceInterface checks it; changing
     * it on one side alone makes every call fail with a SecurityException.
     */
    public static final String DESCRIPTOR = "IPosPrinterClient";
    /**
     * Transaction codes shared with the proxy; onTransact switches on the numeric literals, so a
     * changed constant must also be changed in the switch and in the proxy.
     */
    public static final int TRANSACTION_addListener = 2;
    public static final int TRANSACTION_getBufferSize = 13;
    public static final int TRANSACTION_getParameters = 5;
    public static final int TRANSACTION_getPrintState = 6;
    public static final int TRANSACTION_getStatus = 12;
    public static final int TRANSACTION_loadFont = 11;
    public static final int TRANSACTION_printBarcode = 10;
    public static final int TRANSACTION_printImage = 18;
    public static final int TRANSACTION_printText = 8;
    public static final int TRANSACTION_release = 3;
    public static final int TRANSACTION_sendBytes = 17;
    public static final int TRANSACTION_sendData = 9;
    public static final int TRANSACTION_setFontName = 15;
    public static final int TRANSACTION_setFontStyle = 14;
    public static final int TRANSACTION_setListener = 1;
    public static final int TRANSACTION_setParameters = 4;
    public static final int TRANSACTION_setPosition = 16;
    public static final int TRANSACTION_setPrintMode = 7;

    public PosPrinterClientStub() {
        // Registers this object under DESCRIPTOR so that queryLocalInterface finds it when the
        // binder is used within the same process.
        attachInterface(this, DESCRIPTOR);
    }

    public static PosPrinterClient asInterface(IBinder binder) {
        // A null binder yields a null interface rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        // queryLocalInterface returns null for a binder from another process; an object registered
        // under the descriptor but of another type is also wrapped in a proxy.
        if (iin == null || !(iin instanceof PosPrinterClient)) {
            return new PosPrinterClientProxy(binder);
        }
        return (PosPrinterClient) iin;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        // The stub is its own binder, so handing it to a service lets remote calls land in
        // onTransact.
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each case reads fields in the proxy's write order, calls the implementation, and writes
        // writeNoException before the result. The proxy calls readException first, so reversing
        // these two writes would misread the result.
        switch (code) {
            case 1:
                // Rejects a parcel whose token differs from DESCRIPTOR before any argument is
                // read.
                data.enforceInterface(DESCRIPTOR);
                // The received binder is converted through PosPrinterListenerStub.asInterface
                // before it reaches the implementation.
                PosPrinterListener listener = PosPrinterListenerStub.asInterface(data.readStrongBinder());
                setListener(listener);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                PosPrinterListener addedListener = PosPrinterListenerStub.asInterface(data.readStrongBinder());
                addListener(addedListener);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                release();
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                String params = data.readString();
                setParameters(params);
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                String _result = getParameters();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            case 6:
                data.enforceInterface(DESCRIPTOR);
                // getPrintState works as an out parameter: the implementation fills a fresh
                // object, which is then sent back in full.
                PosPrintStateInfo posPrintStateInfo = new PosPrintStateInfo();
                getPrintState(posPrintStateInfo);
                reply.writeNoException();
                // Marker 1 tells the proxy that a state object follows; the proxy reads the fields
                // only when this int is non-zero.
                reply.writeInt(1);
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return value.
                posPrintStateInfo.writeToParcel(reply, 1);
                return true;
            case 7:
                data.enforceInterface(DESCRIPTOR);
                int mode = data.readInt();
                int type = data.readInt();
                int _result2 = setPrintMode(mode, type);
                reply.writeNoException();
                reply.writeInt(_result2);
                return true;
            case 8:
                data.enforceInterface(DESCRIPTOR);
                String text = data.readString();
                int textSize = data.readInt();
                int style = data.readInt();
                int _result3 = printText(text, textSize, style);
                reply.writeNoException();
                reply.writeInt(_result3);
                return true;
            case 9:
                data.enforceInterface(DESCRIPTOR);
                String dataString = data.readString();
                int _result4 = sendData(dataString);
                reply.writeNoException();
                reply.writeInt(_result4);
                return true;
            case 10:
                data.enforceInterface(DESCRIPTOR);
                String barcode = data.readString();
                int barcodeWidth = data.readInt();
                int barcodeHeight = data.readInt();
                int _result5 = printBarcode(barcode, barcodeWidth, barcodeHeight);
                reply.writeNoException();
                reply.writeInt(_result5);
                return true;
            case 11:
                data.enforceInterface(DESCRIPTOR);
                String fontFile = data.readString();
                int _result6 = loadFont(fontFile);
                reply.writeNoException();
                reply.writeInt(_result6);
                return true;
            case 12:
                data.enforceInterface(DESCRIPTOR);
                int _result7 = getStatus();
                reply.writeNoException();
                reply.writeInt(_result7);
                return true;
            case 13:
                data.enforceInterface(DESCRIPTOR);
                int _result8 = getBufferSize();
                reply.writeNoException();
                reply.writeInt(_result8);
                return true;
            case 14:
                data.enforceInterface(DESCRIPTOR);
                String fontStyle = data.readString();
                int _result9 = setFontStyle(fontStyle);
                reply.writeNoException();
                reply.writeInt(_result9);
                return true;
            case 15:
                data.enforceInterface(DESCRIPTOR);
                String fontName = data.readString();
                int _result10 = setFontName(fontName);
                reply.writeNoException();
                reply.writeInt(_result10);
                return true;
            case 16:
                data.enforceInterface(DESCRIPTOR);
                int posx = data.readInt();
                int posy = data.readInt();
                int height = data.readInt();
                int _result11 = setPosition(posx, posy, height);
                reply.writeNoException();
                reply.writeInt(_result11);
                return true;
            case 17:
                data.enforceInterface(DESCRIPTOR);
                // createByteArray reads the length prefix written by writeByteArray and yields
                // null when the proxy sent a null array.
                byte[] bytes = data.createByteArray();
                int _result12 = sendBytes(bytes);
                reply.writeNoException();
                reply.writeInt(_result12);
                return true;
            case 18:
                data.enforceInterface(DESCRIPTOR);
                byte[] imageData = data.createByteArray();
                int _result13 = printImage(imageData);
                reply.writeNoException();
                reply.writeInt(_result13);
                return true;
            case 1598968902:
                // INTERFACE_TRANSACTION: report the descriptor
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Unknown codes go to Binder.onTransact, which handles the platform's own codes
                // and returns false for others.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
