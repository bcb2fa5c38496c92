/*
 * Binder contract for pushing data into a kernel: eight methods send a byte array and two send a
 * single byte, each returning an int produced by the serving side. LoadToKernelRequestProxy and
 * LoadToKernelRequestStub carry these calls across processes by transaction code.
 */
package emv.device;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface LoadToKernelRequest extends IInterface
{
  public abstract int sendLoadDataA(byte[] data)
    throws RemoteException;

  public abstract int sendLoadDataB(byte[] data)
    throws RemoteException;

  public abstract int sendLoadDataC(byte[] data)
    throws RemoteException;

  public abstract int sendLoadDataD(byte[] data)
    throws RemoteException;

  public abstract int sendLoadDataE(byte[] data)
    throws RemoteException;

  public abstract int sendLoadDataF(byte[] data)
    throws RemoteException;

  public abstract int sendLoadDataG(byte[] data)
    throws RemoteException;

  public abstract int sendLoadDataH(byte[] data)
    throws RemoteException;

  public abstract int sendLoadFlagA(byte type)
    throws RemoteException;

  public abstract int sendLoadFlagB(byte type)
    throws RemoteException;
}
