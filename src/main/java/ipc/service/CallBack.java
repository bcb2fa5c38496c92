package ipc.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.obtatro.yfpos.service.CardModel;
import com.obtatro.yfpos.service.DeviceModel;

/**
 * Result callback of the IService calls: a computed block (MAC, cipher text, PIN block), a card
 * read by a transaction, a device status, or an error code with its text.
 */
public interface CallBack extends IInterface {
    void onResult(byte[] data) throws RemoteException;

    void onCard(CardModel card) throws RemoteException;

    void onDevice(DeviceModel device) throws RemoteException;

    void onError(int code, String message) throws RemoteException;
}
