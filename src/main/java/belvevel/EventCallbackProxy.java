/*
 * Client side of EventCallback. Each method obtains a parcel, writes the interface token and then
 * the arguments, and sends a one-way transaction with flag 1 and a null reply. It recycles the
 * parcel in finally. onEventList uses code 1 and onEventMessage uses code 2, matching
 * EventCallbackStub.
 */
package belvevel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public class EventCallbackProxy
  implements EventCallback
{
  public IBinder binder;

  public EventCallbackProxy(IBinder binder)
  {
    this.binder = binder;
  }

  @Override
  public void onEventMessage(String message)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("cn.weipass.service.belveVel.IEventCallback");
      data.writeString(message);
      this.binder.transact(2, data, null, 1);
    }
    finally
    {
      data.recycle();
    }
  }

  @Override
  public IBinder asBinder()
  {
    return this.binder;
  }

  @Override
  public void onEventList(List list, int code)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("cn.weipass.service.belveVel.IEventCallback");
      // The list goes first and the code second, because the stub reads them in that order.
      data.writeList(list);
      data.writeInt(code);
      this.binder.transact(1, data, null, 1);
    }
    finally
    {
      data.recycle();
    }
  }
}
