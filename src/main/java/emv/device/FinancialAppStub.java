/*
 * Receives calls made on FinancialAppCmd from another process, or from this one, and routes each
 * to the subclass's implementation. Subclasses supply every FinancialAppCmd method. onTransact
 * picks the method by transaction code, reads its arguments from the request Parcel in a fixed
 * order, calls it, and writes the reply. asInterface is the entry point for callers. It hands back
 * the local object when one is registered in the same process, and otherwise wraps the binder in
 * CardFinancialAppCmdProxy. Each reply starts with the no-exception header. Then comes either an
 * int status, or a presence flag followed by a BinderRet.
 */
package emv.device;

import android.os.Binder;

import com.dralero.dev.base.BinderRet;

public abstract class FinancialAppStub extends Binder
        implements FinancialAppCmd {
    /**
     * attachInterface registers the local object under this string, and it is also the token every
     * request must carry. A request written with any other token fails at enforceInterface before
     * its arguments are read.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.emv.IICCardFinancialAppCmd";

    /**
     * These are wire identifiers, not positions in the interface. A request with code 7 is always
     * dispatched to authenticate, so changing a value breaks any caller that still sends the old
     * number. The values cover 1 through 23, each used exactly once.
     */
    public static final int TRANSACTION_authenticate           = 7;
    public static final int TRANSACTION_cancelTransaction      = 9;
    public static final int TRANSACTION_fetchRecord            = 12;
    public static final int TRANSACTION_finish                 = 19;
    public static final int TRANSACTION_getAid                 = 22;
    public static final int TRANSACTION_getAppInfo             = 4;
    public static final int TRANSACTION_getResult              = 10;
    public static final int TRANSACTION_getValue               = 2;
    public static final int TRANSACTION_initialize             = 1;
    public static final int TRANSACTION_loadConfig             = 5;
    public static final int TRANSACTION_processCommand         = 13;
    public static final int TRANSACTION_processWithCallback    = 8;
    public static final int TRANSACTION_readFile               = 23;
    public static final int TRANSACTION_readTlvData            = 16;
    public static final int TRANSACTION_registerListener       = 18;
    public static final int TRANSACTION_reset                  = 11;
    public static final int TRANSACTION_selectApp              = 3;
    public static final int TRANSACTION_setAmount              = 15;
    public static final int TRANSACTION_setParameter           = 20;
    public static final int TRANSACTION_setTag                 = 21;
    public static final int TRANSACTION_startTransaction       = 17;
    public static final int TRANSACTION_verifyPin              = 6;
    public static final int TRANSACTION_writeRecord            = 14;

    public FinancialAppStub() {
        // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it later,
        // which asInterface relies on to skip parcelling.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A binder whose local interface is a FinancialAppCmd is returned as
     * is, so calls become direct Java calls. Any other binder is wrapped in a new
     * CardFinancialAppCmdProxy.
     */
    public static FinancialAppCmd asInterface(android.os.IBinder ibinder) {
        if (ibinder == null)
            return null;
        android.os.IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
        if (iinterface != null && (iinterface instanceof FinancialAppCmd))
            return (FinancialAppCmd) iinterface;
        return new CardFinancialAppCmdProxy(ibinder);
    }

    @Override
    public android.os.IBinder asBinder() {
        // The binder and the interface implementation are the same object, so the stub hands
        // itself out.
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
        // This is the system's request for the interface name. It is answered before any token
        // check, and only the descriptor is written.
        if (code == android.os.IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        // The switch cases share one scope. So result is reused by the int-returning cases, and
        // resultBinder, declared in the getValue case, is reused by every later BinderRet case.
        int result;
        switch (code) {
            case TRANSACTION_initialize:
                // The interface token precedes the arguments in the Parcel, so it must be consumed
                // and checked before any read. Otherwise the first readByte would land on the
                // token.
                data.enforceInterface(DESCRIPTOR);
                result = initialize();
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_getValue:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the first readByte becomes p1 and the
                // second p2. This matches the order in which the caller wrote them.
                BinderRet resultBinder = getValue(data.readByte(), data.readByte());
                reply.writeNoException();
                // A null result is allowed. The reply carries 1 then the object, or 0 alone, and
                // the caller must read that flag before unmarshalling. The flag 1 passed to
                // writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                if (null != resultBinder) {
                    reply.writeInt(1);
                    resultBinder.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

            case TRANSACTION_selectApp:
                data.enforceInterface(DESCRIPTOR);
                result = selectApp(data.readByte());
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_getAppInfo:
                data.enforceInterface(DESCRIPTOR);
                resultBinder = getAppInfo();
                reply.writeNoException();
                if (null != resultBinder) {
                    reply.writeInt(1);
                    resultBinder.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

            case TRANSACTION_loadConfig:
                data.enforceInterface(DESCRIPTOR);
                result = loadConfig();
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_verifyPin:
                data.enforceInterface(DESCRIPTOR);
                // The listener travels as a binder reference, not as data. It is read after the
                // mode and index bytes and turned back into a CardAppMsgReport through
                // CardAppMsgReportStub.asInterface.
                result = verifyPin(data.readByte(), data.readByte(),
                        CardAppMsgReportStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_authenticate:
                data.enforceInterface(DESCRIPTOR);
                result = authenticate(data.readByte(),
                        CardAppMsgReportStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_processWithCallback:
                data.enforceInterface(DESCRIPTOR);
                result = processWithCallback(data.readByte(),
                        CardAppMsgReportStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_cancelTransaction:
                data.enforceInterface(DESCRIPTOR);
                result = cancelTransaction();
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_getResult:
                data.enforceInterface(DESCRIPTOR);
                resultBinder = getResult();
                reply.writeNoException();
                if (null != resultBinder) {
                    reply.writeInt(1);
                    resultBinder.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

            case TRANSACTION_reset:
                data.enforceInterface(DESCRIPTOR);
                result = reset();
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_fetchRecord:
                data.enforceInterface(DESCRIPTOR);
                // createByteArray reads a length and then that many bytes. A length of -1, written
                // when the sender passed null, yields null, so implementations can receive a null
                // array.
                resultBinder = fetchRecord(data.createByteArray());
                reply.writeNoException();
                if (null != resultBinder) {
                    reply.writeInt(1);
                    resultBinder.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

            case TRANSACTION_processCommand:
                data.enforceInterface(DESCRIPTOR);

                // The read order is cla, ins, the command array, then the listener binder. The
                // caller must have written them in exactly this order, or every field shifts.
                result = processCommand(data.readByte(), data.readByte(), data.createByteArray(),
                        CardAppMsgReportStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_writeRecord:
                data.enforceInterface(DESCRIPTOR);
                result = writeRecord(data.createByteArray());
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_setAmount:
                data.enforceInterface(DESCRIPTOR);
                result = setAmount(data.createByteArray());
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_readTlvData:
                data.enforceInterface(DESCRIPTOR);
                resultBinder = readTlvData(data.createByteArray());
                reply.writeNoException();
                if (null != resultBinder) {
                    reply.writeInt(1);
                    resultBinder.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

            case TRANSACTION_startTransaction:
                data.enforceInterface(DESCRIPTOR);
                result = startTransaction(data.createByteArray(),
                        CardAppMsgReportStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_registerListener:
                data.enforceInterface(DESCRIPTOR);
                result = registerListener(CardAppMsgReportStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_finish:
                data.enforceInterface(DESCRIPTOR);
                result = finish();
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_setParameter:
                data.enforceInterface(DESCRIPTOR);
                // The parameter type byte comes before its data array. setTag below uses the same
                // byte-then-array layout with the tag index.
                result = setParameter(data.readByte(), data.createByteArray());
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_setTag:
                data.enforceInterface(DESCRIPTOR);
                result = setTag(data.readByte(), data.createByteArray());
                reply.writeNoException();
                reply.writeInt(result);
                return true;

            case TRANSACTION_getAid:
                data.enforceInterface(DESCRIPTOR);
                resultBinder = getAid(data.createByteArray());
                reply.writeNoException();
                if (null != resultBinder) {
                    reply.writeInt(1);
                    resultBinder.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case TRANSACTION_readFile:
                data.enforceInterface(DESCRIPTOR);
                resultBinder = readFile(data.createByteArray());
                reply.writeNoException();
                if (null != resultBinder) {
                    reply.writeInt(1);
                    resultBinder.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;

        }
        // Codes not matched above go to Binder.onTransact. It handles the system's own codes and
        // returns false for the rest, so the caller sees the transaction as failed.
        return super.onTransact(code, data, reply, flags);
    }
}
