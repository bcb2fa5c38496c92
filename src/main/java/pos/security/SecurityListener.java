/*
 * Binder interface for pushing security events between processes. SecurityListenerProxy implements
 * it on the calling side by writing each call into a Parcel, and SecurityListenerStub implements
 * it on the receiving side by reading the Parcel back and invoking the same method. Every method
 * declares RemoteException because the call may cross a process boundary.
 */
package pos.security;

public interface SecurityListener
        extends android.os.IInterface {
    void notifyError(int errorCode, int status)
            throws android.os.RemoteException;

    void notifyHwSelfCheck(int val1, int val2)
            throws android.os.RemoteException;

    void notifyHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime)
            throws android.os.RemoteException;

    void notifyInfo(int errorCode, int data)
            throws android.os.RemoteException;

    void notifyKeyboardInput(int keyCode)
            throws android.os.RemoteException;

    void notifyKeyboardShow(byte[] poLoc, int count)
            throws android.os.RemoteException;

    void notifyPedKeyManage(int keyState)
            throws android.os.RemoteException;

    void notifyPedPinBlock(int retCode, byte[] data)
            throws android.os.RemoteException;

    void notifyPedVerifyPin(int retCode, byte[] data)
            throws android.os.RemoteException;
}
