/*
 * Binder interface for the belveVel service. It registers an EventCallback under a name, reports
 * an int status, passes a card action string and dispatches an event that carries a parameter map.
 */
package belvevel;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public abstract interface BelveVelService extends IInterface
{
  public abstract void registerCallback(String name, EventCallback callback)
    throws RemoteException;

  public abstract void notifyStatus(String name, int status)
    throws RemoteException;

  public abstract void onCardAction(String action)
    throws RemoteException;

  public abstract void dispatchEvent(int code, String name, Map params, String data, String extra)
    throws RemoteException;
}
