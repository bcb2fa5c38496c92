/*
 * Receives incoming Binder transactions for RemoteService and turns each one back into a method
 * call on a concrete subclass. A caller gets an implementation through asInterface, which hands
 * back this object directly when it lives in the same process and otherwise wraps the binder in a
 * ServiceProxy. On the receiving side, onTransact switches on the transaction code, checks the
 * interface token and reads the arguments from the parcel in a fixed order. It then calls the
 * abstract method and writes an exception header plus any result or echoed array into the reply.
 * The codes, the descriptor and the read order form a wire contract shared with whatever writes
 * these parcels, so any change here must be mirrored on the sending side.
 */
package ipc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtatro.yfpos.service.WorkKey;

/**
 * Left abstract because it supplies only the Binder plumbing; a subclass must implement every
 * RemoteService operation that onTransact calls.
 */
public abstract class ServiceStub extends Binder implements RemoteService{
    /**
     * The interface token is used four ways: attached in the constructor, looked up in
     * asInterface, checked by enforceInterface in every call case, and returned for
     * INTERFACE_TRANSACTION. The sending side must use the identical string.
     */
    public static final String DESCRIPTOR = "com.obtatro.yfpos.service.IService";
    /**
     * Codes are offsets from IBinder.FIRST_CALL_TRANSACTION, which is 1, so registerListener
     * travels as 1 and getDeviceStatus as 40. Each number is matched by value in onTransact, so
     * inserting or reordering a constant shifts every later call onto the wrong handler unless the
     * sender changes in step.
     */
    public static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
    public static final int TRANSACTION_registerStatusListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
    public static final int TRANSACTION_initSession = (IBinder.FIRST_CALL_TRANSACTION + 3);
    public static final int TRANSACTION_calculateMac = (IBinder.FIRST_CALL_TRANSACTION + 4);
    public static final int TRANSACTION_verifyMac = (IBinder.FIRST_CALL_TRANSACTION + 5);
    public static final int TRANSACTION_encryptData = (IBinder.FIRST_CALL_TRANSACTION + 6);
    public static final int TRANSACTION_loadWorkKey = (IBinder.FIRST_CALL_TRANSACTION + 7);
    public static final int TRANSACTION_unregisterTamperListener = (IBinder.FIRST_CALL_TRANSACTION + 8);
    public static final int TRANSACTION_registerSecureListener = (IBinder.FIRST_CALL_TRANSACTION + 9);
    public static final int TRANSACTION_startTransaction = (IBinder.FIRST_CALL_TRANSACTION + 10);
    public static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 11);
    public static final int TRANSACTION_startPinEntry = (IBinder.FIRST_CALL_TRANSACTION + 12);
    public static final int TRANSACTION_unregisterSessionListener = (IBinder.FIRST_CALL_TRANSACTION + 13);
    public static final int TRANSACTION_registerReaderListener = (IBinder.FIRST_CALL_TRANSACTION + 14);
    public static final int TRANSACTION_registerSessionListener = (IBinder.FIRST_CALL_TRANSACTION + 15);
    public static final int TRANSACTION_decryptTrack = (IBinder.FIRST_CALL_TRANSACTION + 16);
    public static final int TRANSACTION_stopReader = (IBinder.FIRST_CALL_TRANSACTION + 17);
    public static final int TRANSACTION_unregisterStatusListener = (IBinder.FIRST_CALL_TRANSACTION + 18);
    public static final int TRANSACTION_unregisterPinListener = (IBinder.FIRST_CALL_TRANSACTION + 19);
    public static final int TRANSACTION_unregisterReaderListener = (IBinder.FIRST_CALL_TRANSACTION + 20);
    public static final int TRANSACTION_selectKeySlot = (IBinder.FIRST_CALL_TRANSACTION + 21);
    public static final int TRANSACTION_registerPinListener = (IBinder.FIRST_CALL_TRANSACTION + 22);
    public static final int TRANSACTION_encryptPin = (IBinder.FIRST_CALL_TRANSACTION + 23);
    public static final int TRANSACTION_unregisterCardListener = (IBinder.FIRST_CALL_TRANSACTION + 24);
    public static final int TRANSACTION_unregisterSecureListener = (IBinder.FIRST_CALL_TRANSACTION + 25);
    public static final int TRANSACTION_decryptData = (IBinder.FIRST_CALL_TRANSACTION + 26);
    public static final int TRANSACTION_registerCardListener = (IBinder.FIRST_CALL_TRANSACTION + 27);
    public static final int TRANSACTION_decryptBlock = (IBinder.FIRST_CALL_TRANSACTION + 28);
    public static final int TRANSACTION_encryptBlock = (IBinder.FIRST_CALL_TRANSACTION + 29);
    public static final int TRANSACTION_signData = (IBinder.FIRST_CALL_TRANSACTION + 30);
    public static final int TRANSACTION_registerTamperListener = (IBinder.FIRST_CALL_TRANSACTION + 31);
    public static final int TRANSACTION_unregisterAllListeners = (IBinder.FIRST_CALL_TRANSACTION + 32);
    public static final int TRANSACTION_encryptTrack = (IBinder.FIRST_CALL_TRANSACTION + 33);
    public static final int TRANSACTION_decryptPin = (IBinder.FIRST_CALL_TRANSACTION + 34);
    public static final int TRANSACTION_generateRandomBytes = (IBinder.FIRST_CALL_TRANSACTION + 35);
    public static final int TRANSACTION_encryptWithKeySlot = (IBinder.FIRST_CALL_TRANSACTION + 36);
    public static final int TRANSACTION_readRandomBytes = (IBinder.FIRST_CALL_TRANSACTION + 37);
    public static final int TRANSACTION_computeCheckValue = (IBinder.FIRST_CALL_TRANSACTION + 38);
    /**
     * This is the highest code in use; any value above it falls through to Binder's own onTransact
     * at the end of the switch.
     */
    public static final int TRANSACTION_getDeviceStatus = (IBinder.FIRST_CALL_TRANSACTION + 39);

    public ServiceStub() {
        // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it later,
        // so same-process callers skip parceling entirely.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the object itself when the binder was attached in this
     * process, and a ServiceProxy around the binder in every other case.
     */
    public static RemoteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface gives a non-null result only for a binder on which attachInterface
        // was called in this process under this descriptor, such as one built by the constructor
        // above.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        // The instanceof test guards the cast in case an object of another type was attached under
        // the same token.
        if (iin != null && iin instanceof RemoteService) {
            return (RemoteService)iin;
        }

        // Reached when no matching local object exists, which is the usual case for a binder from
        // another process.
        return new ServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        // The stub is itself the Binder, so it returns itself rather than a separate object.
        return this;
    }

    /**
     * Called for each incoming remote call; returning true marks the code as handled. Each case
     * must read exactly the fields the sender wrote, in the same order and width, because a Parcel
     * has no field names and a mismatch silently misreads everything after it.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query by writing DESCRIPTOR into the reply; no
            // arguments are read.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_registerListener: {
                // enforceInterface checks the token at the head of the parcel against DESCRIPTOR
                // and throws SecurityException on a mismatch. A parcel meant for another interface
                // is therefore rejected before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a binder reference and is turned into a CallBack through
                // CallBackStub.asInterface before the call.
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.registerListener(callBack);
                // The exception header must come before any payload, because the reading side
                // checks it first; in this case nothing follows it.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerStatusListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.registerStatusListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_initSession: {
                data.enforceInterface(DESCRIPTOR);
                // The four strings are read in the order txUuid, posOrderNo, orderNo, pinKey, then
                // the callback binder. A sender that swaps any two would pass values into the
                // wrong parameters without any error.
                String txUuid = data.readString();
                String posOrderNo = data.readString();
                String orderNo = data.readString();
                String pinKey = data.readString();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.initSession(txUuid, posOrderNo, orderNo, pinKey, callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_calculateMac: {
                data.enforceInterface(DESCRIPTOR);
                // createByteArray yields null when the sender wrote a null array, so the
                // implementation may receive null here.
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.calculateMac(bytes, callBack);
                reply.writeNoException();
                // Writing the array back after the call returns its contents as the implementation
                // left them, so an in-place change reaches the caller. The reply therefore holds
                // the exception header followed by the array.
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_verifyMac: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.verifyMac(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_encryptData: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.encryptData(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_loadWorkKey: {
                data.enforceInterface(DESCRIPTOR);
                WorkKey workKey;
                // A leading int flags whether a WorkKey follows: 0 means the sender passed null
                // and no WorkKey fields follow, while any other value means WorkKey.CREATOR must
                // read the fields that come next. Skipping this int would shift the WorkKey fields
                // and the callback binder by four bytes.
                if (0!=data.readInt()) {
                    workKey = WorkKey.CREATOR.createFromParcel(data);
                } else {
                    workKey = null;
                }
                // The callback is read only after the WorkKey fields, so it lines up only if
                // CREATOR consumes exactly what the sender wrote for the WorkKey.
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.loadWorkKey(workKey, callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterTamperListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterTamperListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerSecureListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.registerSecureListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startTransaction: {
                data.enforceInterface(DESCRIPTOR);
                // Widths matter here: int, long, int, then a single byte for encryptMode, matching
                // the parameter types. Note that this feeAmount is an int, while startPinEntry
                // reads its feeAmount as a long.
                int entryModes = data.readInt();
                long amount = data.readLong();
                int feeAmount = data.readInt();
                byte encryptMode = data.readByte();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.startTransaction(entryModes, amount, feeAmount, encryptMode, callBack);
                reply.writeNoException();
                return true;
            }
            // This is the only call that carries nothing beyond the token and returns nothing, so
            // it just dispatches and writes the exception header.
            case TRANSACTION_cancel: {
                data.enforceInterface(DESCRIPTOR);
                this.cancel();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startPinEntry: {
                data.enforceInterface(DESCRIPTOR);
                // Read as an 8-byte long; reading it as an int would leave four bytes in front of
                // the callback binder.
                long feeAmount = data.readLong();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.startPinEntry(feeAmount, callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterSessionListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterSessionListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerReaderListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.registerReaderListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerSessionListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.registerSessionListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_decryptTrack: {
                data.enforceInterface(DESCRIPTOR);
                // Handled like the other byte-array calls: read the array, make the call, then
                // write the array back after the exception header.
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.decryptTrack(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_stopReader: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.stopReader(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterStatusListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterStatusListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterPinListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterPinListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterReaderListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterReaderListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_selectKeySlot: {
                data.enforceInterface(DESCRIPTOR);
                // A single string, which is null if the sender wrote null, is all that comes
                // before the callback here.
                String keySlotUuid = data.readString();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.selectKeySlot(keySlotUuid, callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerPinListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.registerPinListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_encryptPin: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.encryptPin(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_unregisterCardListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterCardListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterSecureListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterSecureListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_decryptData: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.decryptData(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_registerCardListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.registerCardListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_decryptBlock: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.decryptBlock(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_encryptBlock: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.encryptBlock(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_signData: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.signData(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_registerTamperListener: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.registerTamperListener(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterAllListeners: {
                data.enforceInterface(DESCRIPTOR);
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.unregisterAllListeners(callBack);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_encryptTrack: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.encryptTrack(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_decryptPin: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                CallBack callBack = CallBackStub.asInterface(data.readStrongBinder());
                this.decryptPin(bytes, callBack);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_generateRandomBytes: {
                data.enforceInterface(DESCRIPTOR);
                int type = data.readInt();
                int length = data.readInt();
                // Unlike the CallBack calls, the result is the return value itself and is the only
                // payload after the exception header; a null return is written as a null array.
                byte[] result = this.generateRandomBytes(type, length);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case TRANSACTION_encryptWithKeySlot: {
                data.enforceInterface(DESCRIPTOR);
                // The read order is keySlot, data, mode, which matches the method signature. Only
                // the result is written back, not the input array.
                int keySlot = data.readInt();
                byte[] bytes = data.createByteArray();
                int mode = data.readInt();
                byte[] result = this.encryptWithKeySlot(keySlot, bytes, mode);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case TRANSACTION_readRandomBytes: {
                data.enforceInterface(DESCRIPTOR);
                int length = data.readInt();
                byte[] result = this.readRandomBytes(length);
                reply.writeNoException();
                reply.writeByteArray(result);
                return true;
            }
            case TRANSACTION_computeCheckValue: {
                data.enforceInterface(DESCRIPTOR);
                byte[] bytes = data.createByteArray();
                // Here the array is read before keySlot, the reverse of encryptWithKeySlot.
                int keySlot = data.readInt();
                byte[] result = this.computeCheckValue(bytes, keySlot);
                reply.writeNoException();
                reply.writeByteArray(result);
                // The reply carries two arrays: first the returned check value, then the input
                // array as the implementation left it, so the reader must take them in that order.
                reply.writeByteArray(bytes);
                return true;
            }
            case TRANSACTION_getDeviceStatus: {
                data.enforceInterface(DESCRIPTOR);
                // The status comes back as a plain int, written after the exception header.
                int res = this.getDeviceStatus();
                reply.writeNoException();
                reply.writeInt(res);
                return true;
            }
        }
        // Any code not matched above goes to Binder's own onTransact, which handles the
        // framework's standard codes and returns false for the rest.
        return super.onTransact(code, data, reply, flags);
    }
}
