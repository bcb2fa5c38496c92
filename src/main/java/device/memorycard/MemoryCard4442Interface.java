/*
 * Declares the remote contract behind MemoryCard4442Service: activation, password and block
 * authentication, block reads and writes including a protected variant, UID, serial and ATR reads,
 * and a state query. Block addresses and lengths travel as single bytes.
 */
package device.memorycard;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public interface MemoryCard4442Interface extends IInterface {
    int activate() throws RemoteException;

    int verifyPassword(byte[] password) throws RemoteException;

    int authenticateBlock(byte blockAddr, byte[] password) throws RemoteException;

    BinderRet readBlock(byte blockAddr, byte len) throws RemoteException;

    int writeBlock(byte blockAddr, byte[] data) throws RemoteException;

    int writeProtectedBlock(byte blockAddr, byte[] data) throws RemoteException;

    BinderRet readUid() throws RemoteException;

    BinderRet readSerial() throws RemoteException;

    BinderRet readAtr() throws RemoteException;

    int state() throws RemoteException;
}
