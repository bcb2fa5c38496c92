/*
 * Serving side of KernelMsgReport: a subclass implements reportKernelMessage, and onTransact
 * unpacks transaction 1 into a call to it. asInterface gives callers either the local object or a
 * KernelMsgReportProxy.
 */
package emv.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class KernelMsgReportStub extends Binder
  implements KernelMsgReport
{
  public static final String DESCRIPTOR = "com.dralero.dev.emv.IICCardKernelMsgReport";
  public static final int KERNEL_MSG_TRANSACTION_1 = 1;

  public KernelMsgReportStub()
  {
    attachInterface(this, "com.dralero.dev.emv.IICCardKernelMsgReport");
  }

  public static KernelMsgReport asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.dralero.dev.emv.IICCardKernelMsgReport");
    if ((localInterface != null) && ((localInterface instanceof KernelMsgReport)))
      return (KernelMsgReport)localInterface;
    return new KernelMsgReportProxy(binder);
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
    // INTERFACE_TRANSACTION: answer with the interface descriptor
    case 1598968902:
      reply.writeString("com.dralero.dev.emv.IICCardKernelMsgReport");
      return true;
    // Case 1 has no statements, so it falls out of the switch to the code below. Every other code
    // returns inside the switch, so that code runs only for code 1.
    case 1:
    }
    data.enforceInterface("com.dralero.dev.emv.IICCardKernelMsgReport");
    // The tag is read before the byte array, the same order in which the proxy writes them.
    reportKernelMessage(data.readInt(), data.createByteArray());
    reply.writeNoException();
    return true;
  }
}
