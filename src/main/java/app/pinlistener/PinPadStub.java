/*
 * Receiving side of the PinPad binder interface. Given a transaction code and a parcel, it unpacks
 * the arguments, calls one of the abstract PinPad methods a subclass supplies, and packs the
 * return value into the reply. asInterface is the client entry point: it returns the local object
 * within the same process and a PinPadProxy otherwise. The parcel layout for each code is fixed by
 * the read order in onTransact. Every BinderRet reply is preceded by a 1 or 0 presence marker.
 */
package app.pinlistener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.pinpad.EDRSACmd;
import com.dralero.dev.pinpad.EDSCmd;
import com.dralero.dev.pinpad.GetMacCmd;
import com.dralero.dev.pinpad.GetPinCmd;
import com.dralero.dev.pinpad.PINSignCmd;

public abstract class PinPadStub
        extends Binder
        implements PinPad {
    /**
     * Interface token: the constructor registers it for local lookup, and asInterface looks up the
     * local object under it. Each handled transaction first checks that the caller wrote this same
     * string.
     */
    public static final String DESCRIPTOR = "com.dralero.dev.pinpad.IPinPad";
    /**
     * Transaction codes 1 to 24, one per PinPad method. onTransact switches on the literal
     * numbers, not on these constants, so changing a value here without changing its case breaks
     * dispatch.
     */
    public static final int TRANSACTION_burnKey = 20;
    public static final int TRANSACTION_cancel = 15;
    public static final int TRANSACTION_check = 11;
    public static final int TRANSACTION_decrypt = 6;
    public static final int TRANSACTION_encrypt = 1;
    public static final int TRANSACTION_encryptDes = 7;
    public static final int TRANSACTION_exportKey = 24;
    public static final int TRANSACTION_getMac = 10;
    public static final int TRANSACTION_getPin = 14;
    public static final int TRANSACTION_getSerialNumber = 17;
    public static final int TRANSACTION_getStatus = 5;
    public static final int TRANSACTION_getTimestamp = 3;
    public static final int TRANSACTION_hash = 9;
    public static final int TRANSACTION_importKey = 23;
    public static final int TRANSACTION_injectKey = 21;
    public static final int TRANSACTION_loadKey = 12;
    public static final int TRANSACTION_produceTest = 18;
    public static final int TRANSACTION_reset = 16;
    public static final int TRANSACTION_rsaEncrypt = 8;
    public static final int TRANSACTION_selectKey = 22;
    public static final int TRANSACTION_setTimeout = 4;
    public static final int TRANSACTION_signPin = 2;
    public static final int TRANSACTION_updateKey = 13;
    public static final int TRANSACTION_writeKey = 19;

    /**
     * Attaching itself under DESCRIPTOR lets queryLocalInterface return this object to callers in
     * the same process, so asInterface can skip the proxy.
     */
    public PinPadStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Turns a binder into a PinPad: null yields null, a binder whose local interface is a PinPad
     * yields that object itself, and any other binder is wrapped in PinPadProxy.
     */
    public static PinPad asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof PinPad) {
            return (PinPad) iInterface;
        }
        return new PinPadProxy(iBinder);
    }

    /**
     * The stub is its own binder, so handing it out lets other processes reach onTransact.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Handles one incoming call in fixed steps. It checks the interface token, reads the arguments
     * in the exact order the caller wrote them, and calls the matching method. It then writes the
     * no-exception header followed by any result. It returns true for handled codes.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 1598968902 is IBinder.INTERFACE_TRANSACTION
        if (code != 1598968902) {
            switch (code) {
                // Codes outside 1 to 24 go to Binder's own onTransact, which handles the
                // framework's codes and reports others as unhandled.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // Java evaluates arguments left to right, so the readInt calls consume ints in
                // parameter order. For exportKey(1, 2, 3, a, b) the parcel holds the token, then
                // 1, 2, 3, a and b.
                case 24: {
                    // enforceInterface throws SecurityException if the caller's token differs from
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // An array written as null comes back as null from createByteArray, so the
                    // implementation may receive null data or extraData.
                    int result = this.exportKey(data.readInt(), data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray());
                    // The header must come before the result, because the reading side checks it
                    // before reading the int.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // importKey takes only two ints before the arrays; reading a third int here would
                // shift every later field.
                case 23: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.importKey(data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // selectKey reads one int in and writes one int out.
                case 22: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.selectKey(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Reads three bytes, then two arrays, in parameter order; the written int is
                // injectKey's return value.
                case 21: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.injectKey(data.readByte(), data.readByte(), data.readByte(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // burnKey reads two bytes before the arrays, where injectKey reads three.
                case 20: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.burnKey(data.readByte(), data.readByte(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // writeKey uses the same layout as loadKey: one int, two arrays, an int result.
                case 19: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.writeKey(data.readInt(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The callback arrives as a binder and goes through
                // ProduceTestCallBackStub.asInterface. A null binder therefore gives a null
                // callback, and a callback from the same process is used directly.
                case 18: {
                    data.enforceInterface(DESCRIPTOR);
                    this.produceTest(data.readByte(), ProduceTestCallBackStub.asInterface(data.readStrongBinder()));
                    // produceTest returns nothing, so the reply carries only the no-exception
                    // header.
                    reply.writeNoException();
                    return true;
                }
                // getSerialNumber reads no arguments; its BinderRet uses the same presence marker
                // as every other BinderRet reply.
                case 17: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet binderRet = this.getSerialNumber();
                    reply.writeNoException();
                    // A leading 1 means a BinderRet follows and 0 means null. Flag 1 passed to
                    // writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                    // object as a return value.
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // reset and cancel read no arguments and return nothing, so each reply is only the
                // header.
                case 16: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                // Has the same empty reply shape as reset.
                case 15: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface(DESCRIPTOR);
                    // A nullable Parcelable is preceded by an int marker. A nonzero marker makes
                    // GetPinCmd.CREATOR read the command from the following bytes; zero passes
                    // null on.
                    GetPinCmd getPinCmd = data.readInt() != 0 ? GetPinCmd.CREATOR.createFromParcel(data) : null;
                    // The listener binder is read after the command, so the caller must write them
                    // in that order; PinListenerStub.asInterface converts it.
                    this.getPin(getPinCmd, PinListenerStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // updateKey shares exportKey's layout: three ints, two arrays, an int result.
                case 13: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.updateKey(data.readInt(), data.readInt(), data.readInt(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // loadKey reads one int and two arrays and replies with an int.
                case 12: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.loadKey(data.readInt(), data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // check, hash, decrypt and encrypt each read a single byte array and answer with a
                // marked BinderRet.
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet binderRet = this.check(data.createByteArray());
                    reply.writeNoException();
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    // getMac reads a marked, nullable GetMacCmd before replying with a marked
                    // BinderRet.
                    GetMacCmd getMacCmd = data.readInt() != 0 ? GetMacCmd.CREATOR.createFromParcel(data) : null;
                    BinderRet binderRet = this.getMac(getMacCmd);
                    reply.writeNoException();
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet binderRet = this.hash(data.createByteArray());
                    reply.writeNoException();
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // rsaEncrypt and encryptDes each read a marked command Parcelable and reply with a
                // marked BinderRet.
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    EDRSACmd edrsaCmd = data.readInt() != 0 ? EDRSACmd.CREATOR.createFromParcel(data) : null;
                    BinderRet binderRet = this.rsaEncrypt(edrsaCmd);
                    reply.writeNoException();
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    EDSCmd edsCmd = data.readInt() != 0 ? EDSCmd.CREATOR.createFromParcel(data) : null;
                    BinderRet binderRet = this.encryptDes(edsCmd);
                    reply.writeNoException();
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet binderRet = this.decrypt(data.createByteArray());
                    reply.writeNoException();
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // getStatus reads no arguments, like getSerialNumber.
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet binderRet = this.getStatus();
                    reply.writeNoException();
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    // The timeout is read as an eight-byte long, so the caller must write a long,
                    // not an int, or the read goes out of step.
                    int result = this.setTimeout(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // This is the only reply that carries a long instead of an int or a BinderRet.
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    long timestamp = this.getTimestamp();
                    reply.writeNoException();
                    reply.writeLong(timestamp);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    // signPin reads a marked PINSignCmd but, unlike the other command calls,
                    // replies with a plain int.
                    PINSignCmd pinSignCmd = data.readInt() != 0 ? PINSignCmd.CREATOR.createFromParcel(data) : null;
                    int result = this.signPin(pinSignCmd);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // A byte array written as null reaches encrypt as null.
                    BinderRet binderRet = this.encrypt(data.createByteArray());
                    reply.writeNoException();
                    if (binderRet != null) {
                        reply.writeInt(1);
                        binderRet.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
        }
        // Interface-descriptor queries get only the descriptor string, with no header and no
        // PinPad call.
        reply.writeString(DESCRIPTOR);
        return true;
    }
}
