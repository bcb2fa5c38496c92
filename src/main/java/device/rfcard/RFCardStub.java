/*
 * Service side of the RFCard binder interface. The constructor attaches the object under
 * DESCRIPTOR, and asInterface gives callers either that local object or an RFCardProxy. onTransact
 * maps each transaction number to one abstract RFCard method: it checks the token, reads any byte
 * array, calls the method, and writes the no-exception header and then the result. The reply
 * layout here and the reads in RFCardProxy must stay in step for every transaction.
 */
package device.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public abstract class RFCardStub extends Binder implements RFCard {
    public static final String DESCRIPTOR = "com.dralero.dev.rfcard.IRFCard";
    /**
     * RFCardProxy writes these same values as literals, and the switch in onTransact also uses
     * literals, so any change must be made in all three places.
     */
    public static final int TRANSACTION_startDetection = 1;
    public static final int TRANSACTION_cancelDetection = 2;
    public static final int TRANSACTION_writeData = 3;
    public static final int TRANSACTION_verifyBlock = 4;
    public static final int TRANSACTION_readSerialNumber = 5;
    public static final int TRANSACTION_powerOn = 6;
    public static final int TRANSACTION_state = 7;
    public static final int TRANSACTION_readBlock = 8;
    public static final int TRANSACTION_getSlot = 9;
    public static final int TRANSACTION_getCardInfo = 10;
    public static final int TRANSACTION_decryptData = 11;
    public static final int TRANSACTION_transceive = 12;

    public RFCardStub() {
        // Lets queryLocalInterface in asInterface find this object in the same process, so callers
        // use it directly instead of through a proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null, and a binder whose local interface is an RFCard is returned as is.
     * Any other binder, such as one from another process, is wrapped in an RFCardProxy.
     */
    public static RFCard asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (iInterface != null && iInterface instanceof RFCard) ? (RFCard) iInterface : new RFCardProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data_in, Parcel reply_out, int flags) throws RemoteException {
        switch(code) {
            case 1:
                // enforceInterface throws if the caller's token is not DESCRIPTOR, before any
                // argument is read.
                data_in.enforceInterface(DESCRIPTOR);
                // The listener binder becomes the local CardStateListenerStub when it lives in
                // this process and a proxy otherwise; it is null when the caller sent none.
                CardStateListener cardStateListener = CardStateListenerStub.asInterface(data_in.readStrongBinder());
                BinderRet result = this.startDetection(cardStateListener);
                reply_out.writeNoException();
                // This is the presence flag RFCardProxy reads: 1 and then the parcel when a result
                // exists, or 0 alone for null, which the proxy turns back into null.
                if (result != null) {
                    reply_out.writeInt(1);
                    result.writeToParcel(reply_out, 1);
                } else {
                    reply_out.writeInt(0);
                }

                return true;
            case 2:
                data_in.enforceInterface(DESCRIPTOR);
                // Only the exception header is written; RFCardProxy.cancelDetection reads nothing
                // more.
                this.cancelDetection();
                reply_out.writeNoException();
                return true;
            case 3:
                data_in.enforceInterface(DESCRIPTOR);
                // createByteArray reads the array RFCardProxy wrote with writeByteArray, null
                // included.
                int write_result = this.writeData(data_in.createByteArray());
                reply_out.writeNoException();
                // Int results go out without a presence flag, so the proxy reads them directly
                // after the header.
                reply_out.writeInt(write_result);
                return true;
            case 4:
                data_in.enforceInterface(DESCRIPTOR);
                int verify_result = this.verifyBlock(data_in.createByteArray());
                reply_out.writeNoException();
                reply_out.writeInt(verify_result);
                return true;
            case 5:
                data_in.enforceInterface(DESCRIPTOR);
                BinderRet sn_result = this.readSerialNumber();
                reply_out.writeNoException();
                if (sn_result != null) {
                    reply_out.writeInt(1);
                    sn_result.writeToParcel(reply_out, 1);
                } else {
                    reply_out.writeInt(0);
                }

                return true;
            case 6:
                data_in.enforceInterface(DESCRIPTOR);
                int poweron_result = this.powerOn();
                reply_out.writeNoException();
                reply_out.writeInt(poweron_result);
                return true;
            case 7:
                data_in.enforceInterface(DESCRIPTOR);
                int state = this.state();
                reply_out.writeNoException();
                reply_out.writeInt(state);
                return true;
            case 8:
                data_in.enforceInterface(DESCRIPTOR);
                BinderRet read_result = this.readBlock(data_in.createByteArray());
                reply_out.writeNoException();
                if (read_result != null) {
                    reply_out.writeInt(1);
                    read_result.writeToParcel(reply_out, 1);
                } else {
                    reply_out.writeInt(0);
                }

                return true;
            case 9:
                data_in.enforceInterface(DESCRIPTOR);
                // The slot is sent as a full int; the narrowing to a byte happens in RFCardClient.
                int slot = this.getSlot();
                reply_out.writeNoException();
                reply_out.writeInt(slot);
                return true;
            case 10:
                data_in.enforceInterface(DESCRIPTOR);
                BinderRet info_result = this.getCardInfo();
                reply_out.writeNoException();
                if (info_result != null) {
                    reply_out.writeInt(1);
                    info_result.writeToParcel(reply_out, 1);
                } else {
                    reply_out.writeInt(0);
                }

                return true;
            case 11:
                data_in.enforceInterface(DESCRIPTOR);
                BinderRet data_result = this.decryptData(data_in.createByteArray());
                reply_out.writeNoException();
                if (data_result != null) {
                    reply_out.writeInt(1);
                    data_result.writeToParcel(reply_out, 1);
                } else {
                    reply_out.writeInt(0);
                }

                return true;
            case 12:
                data_in.enforceInterface(DESCRIPTOR);
                BinderRet transceive_result = this.transceive(data_in.createByteArray());
                reply_out.writeNoException();
                if (transceive_result != null) {
                    reply_out.writeInt(1);
                    transceive_result.writeToParcel(reply_out, 1);
                } else {
                    reply_out.writeInt(0);
                }

                return true;
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                // Answers descriptor queries without checking the token or reading data_in.
                reply_out.writeString(DESCRIPTOR);
                return true;
            default:
                // Codes outside this interface are left to Binder.onTransact.
                return super.onTransact(code, data_in, reply_out, flags);
        }
    }
}
