/*
 * Binder callback contract with three one-way integer notifications (event plus index, data,
 * status), each able to throw RemoteException.
 */
package app.emv4;

import android.os.IInterface;
import android.os.RemoteException;

public interface PosEmvCoreListener extends IInterface {
   void onEventReported(int eventCode, int index) throws RemoteException;

   void onDataReceived(int dataType, int eventData) throws RemoteException;

   void onStatusChanged(int status) throws RemoteException;
}
