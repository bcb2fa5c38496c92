/*
 * Declares the contract a Binder client uses to call a remote service: paired register and
 * unregister calls for several listener kinds, session and key setup, operations on a byte array,
 * transaction and PIN entry, cancel, and five calls that return a value directly. Every method
 * except cancel and those five takes a CallBack and returns void. For the byte-array calls among
 * them, ServiceStub also sends the array back in the reply. The forty methods are declared in the
 * same order as the transaction codes ServiceStub numbers from the first call code upward.
 */
package ipc.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.obtatro.yfpos.service.WorkKey;

/**
 * <p>接口声明</p>
 */

public interface RemoteService extends IInterface {
    /**
     * Every method declares RemoteException because a call may cross a process boundary, and the
     * remote end can die or fail during the call.
     */
    void registerListener(CallBack callBack) throws android.os.RemoteException;
    void unregisterListener(CallBack callBack) throws android.os.RemoteException;
    /**注册状态回调*/
    void registerStatusListener(CallBack callBack) throws android.os.RemoteException;
    /**初始化业务会话*/
    void initSession(String txUuid, String posOrderNo, String orderNo, String pinKey, CallBack callBack) throws android.os.RemoteException;
    /**计算 MAC */
    void calculateMac(byte[] data, CallBack callBack) throws android.os.RemoteException;
    /**
     * In ServiceStub the data array is written back into the reply after this call returns, as for
     * the other byte-array methods that take a CallBack.
     */
    void verifyMac(byte[] data, CallBack callBack) throws android.os.RemoteException;
    void encryptData(byte[] data, CallBack callBack) throws android.os.RemoteException;
    /**工作密钥*/
    void loadWorkKey(WorkKey workKey, CallBack callBack) throws android.os.RemoteException;
    /**防拆监听*/
    void unregisterTamperListener(CallBack callBack) throws android.os.RemoteException;
    void registerSecureListener(CallBack callBack) throws android.os.RemoteException;
    /**交易业务*/
    void startTransaction(int entryModes, long amount, int feeAmount, byte encryptMode, CallBack callBack) throws android.os.RemoteException;
    /**取消操作*/
    void cancel() throws android.os.RemoteException;
    /**PIN*/
    void startPinEntry(long feeAmount, CallBack callBack) throws android.os.RemoteException;
    void unregisterSessionListener(CallBack callBack) throws android.os.RemoteException;
    /**读卡器监听*/
    void registerReaderListener(CallBack callBack) throws android.os.RemoteException;
    void registerSessionListener(CallBack callBack) throws android.os.RemoteException;
    void decryptTrack(byte[] trackKeySlot, CallBack callBack) throws android.os.RemoteException;
    void stopReader(CallBack callBack) throws android.os.RemoteException;
    void unregisterStatusListener(CallBack callBack) throws android.os.RemoteException;
    void unregisterPinListener(CallBack callBack) throws android.os.RemoteException;
    void unregisterReaderListener(CallBack callBack) throws android.os.RemoteException;
    /**密钥插槽*/
    void selectKeySlot(String keySlotUuid, CallBack callBack) throws android.os.RemoteException;
    /**注册 PIN 通知*/
    void registerPinListener(CallBack callBack) throws android.os.RemoteException;
    void encryptPin(byte[] plainPin, CallBack callBack) throws android.os.RemoteException;
    /**取消监听*/
    void unregisterCardListener(CallBack callBack) throws android.os.RemoteException;
    void unregisterSecureListener(CallBack callBack) throws android.os.RemoteException;
    /**密钥解密*/
    void decryptData(byte[] data, CallBack callBack) throws android.os.RemoteException;
    void registerCardListener(CallBack callBack) throws android.os.RemoteException;
    void decryptBlock(byte[] data, CallBack callBack) throws android.os.RemoteException;
    void encryptBlock(byte[] data, CallBack callBack) throws android.os.RemoteException;
    /**签名*/
    void signData(byte[] data, CallBack callBack) throws android.os.RemoteException;
    void registerTamperListener(CallBack callBack) throws android.os.RemoteException;
    void unregisterAllListeners(CallBack callBack) throws android.os.RemoteException;
    void encryptTrack(byte[] data, CallBack callBack) throws android.os.RemoteException;
    /**解密PIN*/
    void decryptPin(byte[] pinBlock, CallBack callBack) throws android.os.RemoteException;
    /**
     * The last five methods answer synchronously: the return value itself is written into the
     * Binder reply, with no CallBack involved.
     */
    byte[] generateRandomBytes(int type, int length) throws android.os.RemoteException;
    /**
     * The argument order here is keySlot, data, mode, while computeCheckValue takes data before
     * keySlot; ServiceStub reads the parcel in exactly these orders.
     */
    byte[] encryptWithKeySlot(int keySlot, byte[] data, int mode) throws android.os.RemoteException;
    byte[] readRandomBytes(int length) throws android.os.RemoteException;
    byte[] computeCheckValue(byte[] data, int keySlot) throws android.os.RemoteException;
    /**设备状态*/
    int getDeviceStatus() throws android.os.RemoteException;
}
