/*
 * Callback through which a serving kernel sends tagged byte messages back to its caller.
 */
package emv.device;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface KernelMsgReport extends IInterface
{
  public abstract void reportKernelMessage(int msgTag, byte[] msgData)
    throws RemoteException;
}
