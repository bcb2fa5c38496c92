/*
 * Binder callback interface through which the service delivers a text message, or a list together
 * with an int code.
 */
package belvevel;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public abstract interface EventCallback extends IInterface
{
  public abstract void onEventMessage(String message)
    throws RemoteException;

  public abstract void onEventList(List list, int code)
    throws RemoteException;
}
