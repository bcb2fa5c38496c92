/*
 * Service side of BelveVelService. onTransact checks the interface token, reads the arguments in
 * the order BelveVelProxy wrote them and calls the matching abstract method, which a subclass
 * implements. Codes 1 to 4 map to registerCallback, notifyStatus, dispatchEvent and onCardAction.
 * asInterface returns the local object when queryLocalInterface yields a BelveVelService, and
 * otherwise wraps the binder in a BelveVelProxy.
 */
package belvevel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BelveVelStub extends Binder
  implements BelveVelService
{
  public static BelveVelService asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface iface = binder.queryLocalInterface("cn.weipass.service.belveVel.IBelveVelService");
    if ((iface != null) && ((iface instanceof BelveVelService)))
      return (BelveVelService)iface;
    return new BelveVelProxy(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    // Answers the standard interface-descriptor query (IBinder.INTERFACE_TRANSACTION) with the
    // token that enforceInterface checks.
    case 1598968902:
      reply.writeString("cn.weipass.service.belveVel.IBelveVelService");
      return true;
    case 1:
      data.enforceInterface("cn.weipass.service.belveVel.IBelveVelService");
      registerCallback(data.readString(), EventCallbackStub.asEventCallback(data.readStrongBinder()));
      return true;
    case 2:
      data.enforceInterface("cn.weipass.service.belveVel.IBelveVelService");
      notifyStatus(data.readString(), data.readInt());
      return true;
    case 3:
      data.enforceInterface("cn.weipass.service.belveVel.IBelveVelService");
      dispatchEvent(data.readInt(), data.readString(), data.readHashMap(getClass().getClassLoader()), data.readString(), data.readString());
      return true;
    // Case 4 leaves the switch and runs the lines below it. Every other case has already returned,
    // so only code 4 gets there.
    case 4:
    }
    data.enforceInterface("cn.weipass.service.belveVel.IBelveVelService");
    onCardAction(data.readString());
    return true;
  }
}
