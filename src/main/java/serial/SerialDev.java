package serial;

import android.os.IInterface;
import android.os.RemoteException;

/** Serial device operations interface. */
public interface SerialDev extends IInterface {

    /**
     * 打开并设置串口
     */
    int configure(int baudRate, byte dataBit, byte stopBit, byte parity, byte flow, SerialReceiver rec) throws RemoteException;

    /**
     * 写数据
     */
    int write(byte[] data) throws RemoteException;

    /**
     * 关闭
     */
    int close() throws RemoteException;
}
