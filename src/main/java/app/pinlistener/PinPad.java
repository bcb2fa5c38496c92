/*
 * Binder interface for a PIN pad service, with 24 operations. Each operation maps one-to-one to a
 * transaction code in PinPadStub. Data-processing calls return a BinderRet, key-handling calls
 * return an int result, and getTimestamp returns a long. Every call may throw RemoteException when
 * it crosses processes.
 */
package app.pinlistener;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;
import com.dralero.dev.pinpad.EDRSACmd;
import com.dralero.dev.pinpad.EDSCmd;
import com.dralero.dev.pinpad.GetMacCmd;
import com.dralero.dev.pinpad.GetPinCmd;
import com.dralero.dev.pinpad.PINSignCmd;

public interface PinPad
        extends IInterface {
    public BinderRet check(byte[] data) throws RemoteException;

    public BinderRet decrypt(byte[] data) throws RemoteException;

    public BinderRet encrypt(byte[] data) throws RemoteException;

    public BinderRet encryptDes(EDSCmd edsCmd) throws RemoteException;

    public BinderRet getMac(GetMacCmd getMacCmd) throws RemoteException;

    public BinderRet getSerialNumber() throws RemoteException;

    public BinderRet getStatus() throws RemoteException;

    public long getTimestamp() throws RemoteException;

    public BinderRet hash(byte[] data) throws RemoteException;

    public int loadKey(int index, byte[] data, byte[] extraData) throws RemoteException;

    /**
     * Returns nothing directly; any outcome comes back through the ProduceTestCallBack passed in,
     * which travels as a binder.
     */
    public void produceTest(byte mode, ProduceTestCallBack produceTestCallBack) throws RemoteException;

    public BinderRet rsaEncrypt(EDRSACmd edrsaCmd) throws RemoteException;

    public int setTimeout(long timeout) throws RemoteException;

    public int signPin(PINSignCmd pinSignCmd) throws RemoteException;

    public int updateKey(int first, int second, int third, byte[] data, byte[] extraData) throws RemoteException;

    int burnKey(byte first, byte second, byte[] data, byte[] extraData) throws RemoteException;

    void cancel() throws RemoteException;

    int exportKey(int first, int second, int third, byte[] data, byte[] extraData) throws RemoteException;

    /**
     * Returns nothing directly; PIN entry events come back through pinListener, which travels as a
     * binder after the command.
     */
    void getPin(GetPinCmd getPinCmd, PinListener pinListener) throws RemoteException;

    int importKey(int first, int second, byte[] data, byte[] extraData) throws RemoteException;

    int injectKey(byte first, byte second, byte third, byte[] data, byte[] extraData) throws RemoteException;

    void reset() throws RemoteException;

    int selectKey(int index) throws RemoteException;

    int writeKey(int index, byte[] data, byte[] extraData) throws RemoteException;
}
