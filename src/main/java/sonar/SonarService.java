/*
 * Binder interface for a service that takes outgoing bytes, a timeout, start, stop and release
 * commands, and a callback for incoming data.
 */
package sonar;

import android.os.IInterface;
import android.os.RemoteException;

public interface SonarService extends IInterface {
    void registerCallback(SonarCallback callback) throws RemoteException;

    void release() throws RemoteException;

    void sendData(byte[] data) throws RemoteException;

    void setTimeout(int timeout) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;
}
