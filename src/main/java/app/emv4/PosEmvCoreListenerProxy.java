/*
 * Calls a listener that lives behind an IBinder. Each callback obtains two Parcels, writes the
 * interface token and its int arguments in order, and sends them with transaction code 1, 2 or 3,
 * the codes PosEmvCoreListenerStub.onTransact dispatches on. Both parcels are recycled in finally,
 * so they are returned even when transact throws.
 */
package app.emv4;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PosEmvCoreListenerProxy implements PosEmvCoreListener {
   public IBinder mRemote;

   public PosEmvCoreListenerProxy(IBinder remote) {
      this.mRemote = remote;
   }

   public void onEventReported(int eventCode, int index) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      try {
         // The token must equal the descriptor the stub checks with enforceInterface, or the
         // receiving side rejects the call.
         _data.writeInterfaceToken("IPosEmvCoreListener");
         _data.writeInt(eventCode);
         _data.writeInt(index);
         // Flag 1 is IBinder.FLAG_ONEWAY, so transact does not wait for the remote method to run,
         // and no result comes back in the reply.
         this.mRemote.transact(1, _data, _reply, 1);
         _reply.readException();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

   }

   public void onDataReceived(int dataType, int eventData) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      try {
         _data.writeInterfaceToken("IPosEmvCoreListener");
         _data.writeInt(dataType);
         _data.writeInt(eventData);
         this.mRemote.transact(2, _data, _reply, 1);
         _reply.readException();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

   }

   public void onStatusChanged(int status) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      try {
         _data.writeInterfaceToken("IPosEmvCoreListener");
         _data.writeInt(status);
         this.mRemote.transact(3, _data, _reply, 1);
         _reply.readException();
      } finally {
         _reply.recycle();
         _data.recycle();
      }

   }

   public IBinder asBinder() {
      return this.mRemote;
   }

   public String getInterfaceDescriptor() {
      return "IPosEmvCoreListener";
   }
}
