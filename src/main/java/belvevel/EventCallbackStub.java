/*
 * Receiving side of EventCallback. onTransact checks the interface token, then calls onEventList
 * for code 1 or onEventMessage for code 2 on the subclass.
 */
package belvevel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EventCallbackStub extends Binder
  implements EventCallback
{
  public EventCallbackStub()
  {
    // Attaching itself under the descriptor lets asEventCallback return this object directly for
    // an in-process binder, rather than wrapping it in a proxy.
    attachInterface(this, "cn.weipass.service.belveVel.IEventCallback");
  }

  public static EventCallback asEventCallback(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface iface = binder.queryLocalInterface("cn.weipass.service.belveVel.IEventCallback");
    if ((iface != null) && ((iface instanceof EventCallback)))
      return (EventCallback)iface;
    return new EventCallbackProxy(binder);
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    case 1598968902:
      reply.writeString("cn.weipass.service.belveVel.IEventCallback");
      return true;
    case 1:
      data.enforceInterface("cn.weipass.service.belveVel.IEventCallback");
      onEventList(data.readArrayList(getClass().getClassLoader()), data.readInt());
      return true;
    // Code 2 leaves the switch and runs the lines below it. All other cases have already returned.
    case 2:
    }
    data.enforceInterface("cn.weipass.service.belveVel.IEventCallback");
    onEventMessage(data.readString());
    return true;
  }
}
