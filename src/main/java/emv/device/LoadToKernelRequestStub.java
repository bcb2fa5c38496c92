/*
 * Serving side of LoadToKernelRequest: a subclass implements the ten methods. For each incoming
 * transaction, onTransact checks the interface token, reads the single argument and calls the
 * matching method. It then writes the no-exception marker followed by the int result. The
 * constructor registers the object under the descriptor, so asInterface can return it directly
 * within the same process and falls back to a LoadToKernelRequestProxy otherwise.
 */
package emv.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LoadToKernelRequestStub extends Binder
  implements LoadToKernelRequest
{
  /**
   * Must match the token the proxy writes, because enforceInterface throws a SecurityException
   * when they differ.
   */
  public static final String DESCRIPTOR = "com.dralero.dev.emv.IICCardLoadToKernelRequstCmd";
  /**
   * These constants name the codes, but onTransact switches on literals, so they record the map
   * without driving it.
   */
  public static final int LOAD_TRANSACTION_1 = 1;
  public static final int LOAD_TRANSACTION_10 = 10;
  public static final int LOAD_TRANSACTION_2 = 2;
  public static final int LOAD_TRANSACTION_3 = 3;
  public static final int LOAD_TRANSACTION_4 = 4;
  public static final int LOAD_TRANSACTION_5 = 5;
  public static final int LOAD_TRANSACTION_6 = 6;
  public static final int LOAD_TRANSACTION_7 = 7;
  public static final int LOAD_TRANSACTION_8 = 8;
  public static final int LOAD_TRANSACTION_9 = 9;

  public LoadToKernelRequestStub()
  {
    attachInterface(this, "com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
  }

  /**
   * Returns null for a null binder, and the local implementation when the binder lives in this
   * process under this descriptor. Otherwise it returns a new proxy wrapping the binder.
   */
  public static LoadToKernelRequest asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
    if ((localInterface != null) && ((localInterface instanceof LoadToKernelRequest)))
      return (LoadToKernelRequest)localInterface;
    return new LoadToKernelRequestProxy(binder);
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
      reply.writeString("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      return true;
    // Code 1 runs sendLoadDataB and code 2 runs sendLoadDataA. These pairings must stay equal to
    // the codes the proxy sends, or a call would reach a different method.
    case 1:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadDataBResult = sendLoadDataB(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(loadDataBResult);
      return true;
    case 2:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadDataAResult = sendLoadDataA(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(loadDataAResult);
      return true;
    case 3:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadDataHResult = sendLoadDataH(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(loadDataHResult);
      return true;
    case 4:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadDataFResult = sendLoadDataF(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(loadDataFResult);
      return true;
    case 5:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadDataGResult = sendLoadDataG(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(loadDataGResult);
      return true;
    case 6:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadDataDResult = sendLoadDataD(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(loadDataDResult);
      return true;
    // Codes 7 and 10 carry a single byte, read with readByte instead of createByteArray. Reading
    // the wrong type would misalign the parcel.
    case 7:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadFlagBResult = sendLoadFlagB(data.readByte());
      reply.writeNoException();
      reply.writeInt(loadFlagBResult);
      return true;
    case 8:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadDataEResult = sendLoadDataE(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(loadDataEResult);
      return true;
    case 9:
      data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      int loadDataCResult = sendLoadDataC(data.createByteArray());
      reply.writeNoException();
      reply.writeInt(loadDataCResult);
      return true;
    // Case 10 has no statements and falls out of the switch, so the lines below run only for code
    // 10. All other codes return inside the switch.
    case 10:
    }
    data.enforceInterface("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
    int loadFlagAResult = sendLoadFlagA(data.readByte());
    reply.writeNoException();
    reply.writeInt(loadFlagAResult);
    return true;
  }
}
