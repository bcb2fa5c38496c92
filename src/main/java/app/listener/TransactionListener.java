package app.listener;

import android.content.Intent;
import android.os.RemoteException;

import java.util.List;

/**
 * What a caller of PbocService.startTransaction hands in: CallbackHub delivers each result of the
 * transaction to it through NotifyTask, on a thread of its own.
 */
public interface TransactionListener {
    void onStart() throws RemoteException;

    void onPayload(Intent intent) throws RemoteException;

    /** The applications on the card, for the caller to pick one with selectApplication. */
    void onList(List<String> apps) throws RemoteException;

    void onStop() throws RemoteException;

    void onEvent(Intent intent) throws RemoteException;

    void onDataIntent(Intent intent) throws RemoteException;

    void onCardIntent(Intent intent) throws RemoteException;

    void onStatusIntent(int status, Intent intent) throws RemoteException;

    void onNumberIntent(int number, Intent intent) throws RemoteException;

    void onFlag(boolean flag, int value) throws RemoteException;

    void onPair(String first, String second) throws RemoteException;

    void onComplete(Intent intent) throws RemoteException;
}
