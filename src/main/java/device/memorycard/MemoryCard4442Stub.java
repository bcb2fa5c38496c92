/*
 * Server-side binder base for the 4442 memory-card contract: a concrete subclass implements the
 * ten operations, and onTransact dispatches each incoming transaction code to one of them. Every
 * case checks the interface token, reads arguments in the order MemoryCard4442Proxy wrote them and
 * calls the method. It then marks the reply as exception-free and writes either an int or a
 * flag-prefixed BinderRet. The constructor registers this object under the descriptor so
 * asInterface returns it directly to callers in the same process, and the codes here and the
 * literals in the proxy must change together.
 */
package device.memorycard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public abstract class MemoryCard4442Stub extends Binder implements MemoryCard4442Interface {
    /**
     * Every enforceInterface call and the proxy's token use this same string.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.memorycard.IMemoryCard4442";
    /**
     * Codes 1 to 10; the proxy sends these as literal numbers, so renumbering one requires the
     * same change there.
     */
    public static final int TRANSACTION_activate = 1;
    public static final int TRANSACTION_authenticateBlock = 2;
    public static final int TRANSACTION_readBlock = 3;
    public static final int TRANSACTION_state = 4;
    public static final int TRANSACTION_readAtr = 5;
    public static final int TRANSACTION_writeBlock = 6;
    public static final int TRANSACTION_readUid = 7;
    public static final int TRANSACTION_writeProtectedBlock = 8;
    public static final int TRANSACTION_readSerial = 9;
    public static final int TRANSACTION_verifyPassword = 10;

    public MemoryCard4442Stub() {
        this.attachInterface(this, "com.dralero.dev.memorycard.IMemoryCard4442");
    }

    /**
     * A null binder gives null; a local object registered under the descriptor that implements the
     * interface is returned directly, and any other binder is wrapped in a new
     * MemoryCard4442Proxy.
     */
    public static MemoryCard4442Interface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            IInterface iInterface =
                    iBinder.queryLocalInterface("com.dralero.dev.memorycard.IMemoryCard4442");
            return (iInterface != null && iInterface instanceof MemoryCard4442Interface)
                            ? (MemoryCard4442Interface) iInterface
                            : new MemoryCard4442Proxy(iBinder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Scratch slots reused across cases: _arg holds the block address, _arg2 the read length
        // and _arg1 the byte array.
        byte[] _arg1;
        byte _arg;
        byte _arg2;
        switch (code) {
            // Answers the interface-descriptor query with the descriptor string, without checking
            // a token.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.dralero.dev.memorycard.IMemoryCard4442");
                return true;
            case TRANSACTION_activate:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                int _result = this.activate();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case TRANSACTION_authenticateBlock:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                // The address byte comes first and then the password array, mirroring
                // authenticateBlock in the proxy.
                _arg = data.readByte();
                _arg1 = data.createByteArray();
                _result = this.authenticateBlock(_arg, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case TRANSACTION_readBlock:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                _arg = data.readByte();
                _arg2 = data.readByte();
                BinderRet _result1 = this.readBlock(_arg, _arg2);
                reply.writeNoException();
                // A null result is sent as a lone 0; otherwise 1 precedes the parceled BinderRet,
                // the flag the proxy tests before unparceling, and readAtr, readUid and readSerial
                // below use the same encoding.
                if (_result1 != null) {
                    reply.writeInt(1);
                    _result1.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }

                return true;
            case TRANSACTION_state:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                _result = this.state();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case TRANSACTION_readAtr:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                BinderRet _result2 = this.readAtr();
                reply.writeNoException();
                if (_result2 != null) {
                    reply.writeInt(1);
                    _result2.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }

                return true;
            case TRANSACTION_writeBlock:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                _arg = data.readByte();
                _arg1 = data.createByteArray();
                _result = this.writeBlock(_arg, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case TRANSACTION_readUid:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                BinderRet _result3 = this.readUid();
                reply.writeNoException();
                if (_result3 != null) {
                    reply.writeInt(1);
                    _result3.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }

                return true;
            // Same reads as writeBlock; only the transaction code separates the protected write
            // from the plain one.
            case TRANSACTION_writeProtectedBlock:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                _arg = data.readByte();
                _arg1 = data.createByteArray();
                _result = this.writeProtectedBlock(_arg, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case TRANSACTION_readSerial:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                BinderRet _result4 = this.readSerial();
                reply.writeNoException();
                if (_result4 != null) {
                    reply.writeInt(1);
                    _result4.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }

                return true;
            case TRANSACTION_verifyPassword:
                data.enforceInterface("com.dralero.dev.memorycard.IMemoryCard4442");
                // No length check happens here; MemoryCard4442Service checks for 3 bytes before it
                // calls through the binder.
                _arg1 = data.createByteArray();
                _result = this.verifyPassword(_arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            // Any code not listed is left to the base Binder implementation.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
