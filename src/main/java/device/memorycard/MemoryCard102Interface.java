/*
 * Declares the remote contract for a memory-card device: activation, sector authentication, sector
 * reads and writes, a state query and password verification, each returning an int code or a
 * BinderRet.
 */
package device.memorycard;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public interface MemoryCard102Interface extends IInterface {
    int activate() throws RemoteException;

    int authenticate(int sec, int blocks) throws RemoteException;

    BinderRet readSector(int sec, int blocks) throws RemoteException;

    int writeSector(int sec, int blocks, byte[] data) throws RemoteException;

    int state() throws RemoteException;

    int writeData(byte[] data) throws RemoteException;

    int verifyPassword(byte[] password) throws RemoteException;
}
