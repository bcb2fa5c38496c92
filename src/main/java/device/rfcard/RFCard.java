/*
 * Binder interface of the remote card service. Methods returning BinderRet carry a result code
 * with data, and the int methods return a single int. RFCardStub fixes the transaction number for
 * each method, and RFCardProxy must send that same number.
 */
package device.rfcard;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public interface RFCard extends IInterface {
    BinderRet startDetection(CardStateListener cardStateListener) throws RemoteException;

    BinderRet getCardInfo() throws RemoteException;

    void cancelDetection() throws RemoteException;

    int verifyBlock(byte[] bArr) throws RemoteException;

    BinderRet decryptData(byte[] bArr) throws RemoteException;

    BinderRet readSerialNumber() throws RemoteException;

    int powerOn() throws RemoteException;

    int writeData(byte[] bArr) throws RemoteException;

    int getSlot() throws RemoteException;

    BinderRet readBlock(byte[] bArr) throws RemoteException;

    BinderRet transceive(byte[] bArr) throws RemoteException;

    int state() throws RemoteException;
}
