/*
 * Declares the binder contract a client uses to drive a card kernel that may live in another
 * process: nine byte-array steps and a status query return an int, and five read calls return a
 * BinderRet. Most calls also take a KernelMsgReport callback, through which the serving side can
 * push tagged messages back during the call. FinancialKernelCmdStub maps incoming transaction
 * codes to these methods on the serving side, so any method added here needs a matching code there
 * and in KernelCmdProxy.
 */
package emv.device;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public abstract interface FinancialKernelCmd extends IInterface
{
  public abstract int runKernelStepA(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract int runKernelStepE(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract int runKernelStepB(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract int runKernelStepC(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract int runKernelStepD(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract int runKernelStepF(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract int runKernelStepG(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract int runKernelStepH(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract int runKernelStepI(byte[] data, KernelMsgReport report)
          throws RemoteException;

  public abstract BinderRet readKernelData(byte[] data)
          throws RemoteException;

  public abstract BinderRet readKernelValueA(byte value, KernelMsgReport report)
          throws RemoteException;

  /**
   * firstValue and secondValue travel as two separate bytes, and the stub reads them in this same
   * order.
   */
  public abstract BinderRet readKernelValueB(byte firstValue, byte secondValue, KernelMsgReport report)
          throws RemoteException;

  public abstract BinderRet readKernelValueC(byte value, KernelMsgReport report)
          throws RemoteException;

  public abstract BinderRet readKernelValueD(byte value, KernelMsgReport report)
          throws RemoteException;

  public abstract int getKernelStatus(byte value)
          throws RemoteException;
}
