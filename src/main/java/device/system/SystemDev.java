/*
 * Binder interface of the device system service. Its methods return an int status, a BinderRet
 * carrying a code and data, or nothing, and the upgrade methods take an UpgradeCallBack for later
 * reports. SystemDevProxy implements it by sending transactions, and SystemDevStub subclasses
 * implement it in the service.
 */
package device.system;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.dev.base.BinderRet;

public abstract interface SystemDev extends IInterface {
    public abstract int configure(byte containerIndex) throws RemoteException;

    public abstract int reset() throws RemoteException;

    public abstract int queryStatus(byte containerIndex) throws RemoteException;

    public abstract BinderRet readInfo() throws RemoteException;

    public abstract int writeBlock(byte containerIndex, byte[] bytes) throws RemoteException;

    public abstract int checkStatus() throws RemoteException;

    public abstract int getState() throws RemoteException;

    /**
     * offset and length are ints here, and DeviceSystemManager widens its short arguments to
     * match.
     */
    public abstract BinderRet readBlock(int offset, int length) throws RemoteException;

    public abstract int verifyData(byte[] byteArray) throws RemoteException;

    public abstract int getDeviceInfo() throws RemoteException;

    public abstract void startUpgrade(String fileName, UpgradeCallBack callback) throws RemoteException;

    public abstract BinderRet exchangeData(byte[] bytes) throws RemoteException;

    public abstract int sendCommand(int commandCode, byte[] bytes) throws RemoteException;

    public abstract void upgradeWithCallback(String fileName, UpgradeCallBack callback) throws RemoteException;
}
