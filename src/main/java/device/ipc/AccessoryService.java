/*
 * Binder interface of the accessory service: AccessoryServiceStub dispatches incoming calls to an
 * implementation of it, and on the client side asInterface returns either that local object or a
 * proxy. Any method can throw RemoteException when the call crosses processes.
 */
package device.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.pos.sdk.utils.PosByteArray;

public interface AccessoryService extends IInterface {
    void sendRawCmd(byte[] byteArray) throws RemoteException;

    byte[] getRawData() throws RemoteException;

    String getDeviceInfo() throws RemoteException;

    String getVersion() throws RemoteException;

    String getSerialNumber() throws RemoteException;

    String getInfo(int code) throws RemoteException;

    void setOption(int code, boolean enabled) throws RemoteException;

    void setConfig(int component, int type, int value) throws RemoteException;

    void setMode(boolean enabled, int type, int value) throws RemoteException;

    void configure(int component, int type, int value) throws RemoteException;

    /**
     * The PosByteArray is an output parameter: the stub hands the implementation a fresh one and
     * writes it into the reply after the int result.
     */
    int execCmd(byte[] byteArray, PosByteArray pbArray) throws RemoteException;

    int transmitCmd(byte[] byteArray, PosByteArray pbArray) throws RemoteException;

    int recvCmd(byte[] byteArray, PosByteArray pbArray) throws RemoteException;

    int execCmdEx(boolean enabled, byte[] byteArray, PosByteArray pbArray) throws RemoteException;

    int getStatus(int code, int type) throws RemoteException;

    /**
     * The listener reaches the implementation rebuilt from a strong binder that the stub reads
     * from the data parcel.
     */
    void registerCallback(PosAccessoryListener listener) throws RemoteException;

    void unregisterCallback(PosAccessoryListener listener) throws RemoteException;
}
