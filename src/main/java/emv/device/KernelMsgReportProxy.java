/*
 * Client-side marshaller for KernelMsgReport: reportKernelMessage writes the descriptor, tag and
 * bytes into a pooled parcel and sends them as transaction 1 to the stub on the other side.
 */
package emv.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class KernelMsgReportProxy
  implements KernelMsgReport
{
  public IBinder remote;

  public KernelMsgReportProxy(IBinder binder)
  {
    this.remote = binder;
  }

  public String getInterfaceDescriptor()
  {
    return "com.dralero.dev.emv.IICCardKernelMsgReport";
  }

  @Override
  public void reportKernelMessage(int msgTag, byte[] msgData)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.dralero.dev.emv.IICCardKernelMsgReport");
      data.writeInt(msgTag);
      data.writeByteArray(msgData);
      // Flag 0 makes the call synchronous, so it blocks until the receiver's onTransact returns.
      // readException then rethrows any exception the receiver reported.
      this.remote.transact(1, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }
}
