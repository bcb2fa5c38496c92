/*
 * Receives FinancialKernelCmd calls on the serving side: onTransact maps each transaction code to
 * one interface method, reads its arguments from the request parcel and writes the result into the
 * reply. A concrete subclass supplies the fifteen methods. The constructor registers the object
 * under the descriptor, so asInterface returns the object itself when given a binder from the same
 * process. Callback arguments arrive as binders and are turned into KernelMsgReport objects
 * through KernelMsgReportStub.asInterface before the method runs.
 */
package emv.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public abstract class FinancialKernelCmdStub extends Binder
  implements FinancialKernelCmd
{
  /**
   * The descriptor must match the token the calling side writes character for character, or
   * enforceInterface rejects the call.
   */
  public static final String DESCRIPTOR = "com.dralero.dev.emv.IICCardFinancialKernelCmd";
  /**
   * These constants mirror the transaction codes, but onTransact switches on the literal numbers,
   * so changing a constant alone changes no dispatch.
   */
  public static final int FINANCIAL_TRANSACTION_1 = 1;
  public static final int FINANCIAL_TRANSACTION_10 = 10;
  public static final int FINANCIAL_TRANSACTION_11 = 11;
  public static final int FINANCIAL_TRANSACTION_12 = 12;
  public static final int FINANCIAL_TRANSACTION_13 = 13;
  public static final int FINANCIAL_TRANSACTION_14 = 14;
  public static final int FINANCIAL_TRANSACTION_15 = 15;
  public static final int FINANCIAL_TRANSACTION_2 = 2;
  public static final int FINANCIAL_TRANSACTION_3 = 3;
  public static final int FINANCIAL_TRANSACTION_4 = 4;
  public static final int FINANCIAL_TRANSACTION_5 = 5;
  public static final int FINANCIAL_TRANSACTION_6 = 6;
  public static final int FINANCIAL_TRANSACTION_7 = 7;
  public static final int FINANCIAL_TRANSACTION_8 = 8;
  public static final int FINANCIAL_TRANSACTION_9 = 9;

  public FinancialKernelCmdStub()
  {
    attachInterface(this, "com.dralero.dev.emv.IICCardFinancialKernelCmd");
  }

  /**
   * Returns null for a null binder, and the local object for a binder created in this process
   * under this descriptor. Otherwise it wraps the binder in a KernelCmdProxy, which turns each
   * call into a transaction.
   */
  public static FinancialKernelCmd asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
    if ((localInterface != null) && ((localInterface instanceof FinancialKernelCmd)))
      return (FinancialKernelCmd)localInterface;
    return new KernelCmdProxy(binder);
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
    int outResLen;
    BinderRet binderRet;
    switch (code) {
      case 1: {
        // Each case first checks the interface token at the head of the parcel, and a caller that
        // wrote a different descriptor fails with a SecurityException.
        data.enforceInterface(DESCRIPTOR);
        // Codes do not follow the method letters: 1 runs step B, 2 step D, 3 step C, 4 step G, 5
        // step H, 6 step I, 7 step F, 8 step A, 9 step E. Arguments are read in the order the
        // caller wrote them, byte array then callback binder, and a null binder gives the
        // implementation a null report.
        outResLen = runKernelStepB(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        // The no-exception marker must come before the result, because the caller runs
        // readException before it reads the int.
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 2: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        outResLen = runKernelStepD(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 3: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        outResLen = runKernelStepC(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 4: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        outResLen = runKernelStepG(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 5:{
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        outResLen = runKernelStepH(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 6:{
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        outResLen = runKernelStepI(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 7: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        outResLen = runKernelStepF(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 8: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        outResLen = runKernelStepA(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 9: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        outResLen = runKernelStepE(data.createByteArray(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      case 10: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        // A BinderRet reply is a presence flag followed by the object: 1 then the parcelled
        // object, or 0 alone for null, so the reader must check the flag before unparcelling.
        binderRet = readKernelData(data.createByteArray());
        reply.writeNoException();
        if (binderRet != null) {
          reply.writeInt(1);
          // The flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object
          // as a return value.
          binderRet.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        }
        return true;
      }
      case 11:{
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        // Codes 11 to 14 also break letter order: 11 reads value D, 12 value B, 13 value A and 14
        // value C.
        binderRet = readKernelValueD(data.readByte(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        if (binderRet != null) {
          reply.writeInt(1);
          binderRet.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        }
        return true;
      }
      case 12: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        // Java evaluates arguments left to right, so the first byte read becomes firstValue and
        // the second becomes secondValue.
        binderRet = readKernelValueB(data.readByte(), data.readByte(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        if (binderRet != null) {
          reply.writeInt(1);
          binderRet.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        }
        return true;
      }
      case 13: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        binderRet = readKernelValueA(data.readByte(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        if (binderRet != null) {
          reply.writeInt(1);
          binderRet.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        }
        return true;
      }
      case 14: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        binderRet = readKernelValueC(data.readByte(), KernelMsgReportStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        if (binderRet != null) {
          reply.writeInt(1);
          binderRet.writeToParcel(reply, 1);
        } else {
          reply.writeInt(0);
        }
        return true;
      }
      case 15: {
        data.enforceInterface("com.dralero.dev.emv.IICCardFinancialKernelCmd");
        // Code 15 returns the status as a bare int, with no presence flag.
        outResLen = getKernelStatus(data.readByte());
        reply.writeNoException();
        reply.writeInt(outResLen);
        return true;
      }
      // INTERFACE_TRANSACTION: answer with the interface descriptor
      case 1598968902: {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      default:
        {
          // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
          // returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
    }
  }
}
