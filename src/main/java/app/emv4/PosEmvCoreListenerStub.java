/*
 * Receiving side of the listener interface. The constructor registers this object under the
 * descriptor, asInterface gives callers the local object or a PosEmvCoreListenerProxy, and
 * onTransact reads the token and the ints in the order the proxy writes them, then calls the
 * abstract callbacks a subclass such as PosEmvCoreListenerHandler implements.
 */
package app.emv4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PosEmvCoreListenerStub extends Binder implements PosEmvCoreListener {
   public static final String DESCRIPTOR = "IPosEmvCoreListener";
   /**
    * The switch in onTransact and the proxy both use the literals 1 to 3, which equal these
    * constants.
    */
   public static final int TRANSACTION_CODE_EVENT = 1;
   public static final int TRANSACTION_CODE_DATA = 2;
   public static final int TRANSACTION_CODE_STATUS = 3;

   public PosEmvCoreListenerStub() {
      this.attachInterface(this, "IPosEmvCoreListener");
   }

   public static PosEmvCoreListener asInterface(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface iin = binder.queryLocalInterface("IPosEmvCoreListener");
         // queryLocalInterface finds this object only for a binder made in the same process,
         // through attachInterface in the constructor; any other binder gets wrapped in a proxy.
         return iin != null && iin instanceof PosEmvCoreListener?(PosEmvCoreListener)iin:new PosEmvCoreListenerProxy(binder);
      }
   }

   public IBinder asBinder() {
      return this;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      case 1:
         data.enforceInterface("IPosEmvCoreListener");
         // Java evaluates arguments left to right, so the first readInt is the event code,
         // matching the proxy's write order.
         this.onEventReported(data.readInt(), data.readInt());
         reply.writeNoException();
         return true;
      case 2:
         data.enforceInterface("IPosEmvCoreListener");
         this.onDataReceived(data.readInt(), data.readInt());
         reply.writeNoException();
         return true;
      case 3:
         data.enforceInterface("IPosEmvCoreListener");
         this.onStatusChanged(data.readInt());
         reply.writeNoException();
         return true;
      case 1598968902:
         reply.writeString("IPosEmvCoreListener");
         return true;
      default:
         // Codes not handled here go to Binder's default handling, which returns false for codes
         // it does not know.
         return super.onTransact(code, data, reply, flags);
      }
   }
}
