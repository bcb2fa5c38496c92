package belvevel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Client side of BelveVelService. Each call writes the interface token, then the arguments, and
 * transacts with flag 1 (one-way) and a null reply. It returns without waiting, and exceptions
 * thrown by the implementation never reach the caller.
 */
public class BelveVelProxy
  implements BelveVelService
{
  public IBinder binder;

  public BelveVelProxy(IBinder binder)
  {
    this.binder = binder;
  }

  @Override
  public void registerCallback(String name, EventCallback callback)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("cn.weipass.service.belveVel.IBelveVelService");
      data.writeString(name);
      // A null callback goes over as a null binder, which the stub turns back into null.
      data.writeStrongBinder(callback != null ? callback.asBinder() : null);
      // Code 1 here must stay in step with case 1 in BelveVelStub.
      this.binder.transact(1, data, null, 1);
    }
    finally
    {
      data.recycle();
    }
  }

  @Override
  public void notifyStatus(String name, int status)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("cn.weipass.service.belveVel.IBelveVelService");
      data.writeString(name);
      data.writeInt(status);
      this.binder.transact(2, data, null, 1);
    }
    finally
    {
      data.recycle();
    }
  }

  @Override
  public void onCardAction(String action)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("cn.weipass.service.belveVel.IBelveVelService");
      data.writeString(action);
      this.binder.transact(4, data, null, 1);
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
  public void dispatchEvent(int code, String name, Map params, String text, String extra)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("cn.weipass.service.belveVel.IBelveVelService");
      data.writeInt(code);
      data.writeString(name);
      // Map values must be types Parcel can write, or writeMap throws here before any transaction.
      // The stub reads this back with readHashMap.
      data.writeMap(params);
      data.writeString(text);
      data.writeString(extra);
      this.binder.transact(3, data, null, 1);
    }
    finally
    {
      data.recycle();
    }
  }
}
