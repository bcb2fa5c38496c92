/*
 * Client for two serial ports backed by a remote service. getInstance caches one SerialDevice per
 * port number. Its constructor creates the matching SerialService1 or SerialService2, whose
 * onServiceConnected stores the binder interface through setService. configure, write and close
 * forward to that interface, pass the returned status to ErrorCodes.throwForCode, and turn a
 * RemoteException into DeviceUnkownException, except in close. Port calls therefore need
 * setService to have run first.
 */
package serial;

import android.content.Context;
import android.os.RemoteException;

import com.dralero.dev.error.DeviceBaseException;
import com.dralero.dev.error.DeviceNotFoundException;
import com.dralero.dev.error.DeviceUnkownException;
import com.dralero.dev.error.ErrorCodes;

/**
 * 串口设备
 */
public class SerialDevice {

    /***设备1***/
    public static final int DEVICE_ONE = 1;
    /***设备2***/
    public static final int DEVICE_TWO = 2;

    /**
     * Set by setService once the service connects; every port operation calls through it.
     */
    public SerialDev serial;                   // 远程服务代理对象

    public static SerialDevice deviceOne;
    public static SerialDevice deviceTwo;

    /***校验位-无***/
    public static final byte PARITY_NONE = 0;
    /***校验位-奇校验***/
    public static final byte PARITY_ODD = 1;
    /***校验位-偶校验***/
    public static final byte PARITY_EVEN = 2;
    /***校验位-标记***/
    public static final byte PARITY_MARK = 3;
    /***校验位-空白***/
    public static final byte PARITY_SPACE = 4;
    /***数据位-8bit***/
    public static final byte DATA_BITS_8 = 8;
    /***数据位-7bit***/
    public static final byte DATA_BITS_7 = 7;
    /***数据位-6bit***/
    public static final byte DATA_BITS_6 = 6;
    /***数据位-5bit***/
    public static final byte DATA_BITS_5 = 5;
    /***停止位-1bit***/
    public static final byte STOP_BITS_1 = 1;
    /***停止位-2bit***/
    public static final byte STOP_BITS_2 = 2;
    /***流控-无***/
    public static final byte FLOW_NONE = 0;
    /***流控-软件流控***/
    public static final byte FLOW_XONXOFF = 1;
    /****默认波特率****/
    public static final int DEFAULT_BAUD_RATE = 115200;

    /**
     * 设置串口连接服务
     *
     * @param serial 串口设备
     * @param serviceStub 生成的Android远程服务
     */
    public static void setService(SerialDevice serial, SerialDev serviceStub) {
        // Called from SerialService1 and SerialService2 on connection, replacing any interface
        // stored earlier.
        serial.serial = serviceStub;
    }

    /**
     * 获取串口设备实例
     */
    public static SerialDevice getInstance(Context context, int deviceNo) {
        // Any other number returns null, for example getInstance(ctx, 3). If the constructor
        // throws, the cached field stays null, so null is returned and the next call tries to
        // create the device again.
        if (deviceNo == DEVICE_ONE) {
            if (deviceOne == null) {
                try {
                    deviceOne = new SerialDevice(context, deviceNo);
                } catch (Exception e) {
                    // 创建失败时返回null
                }
            }
            return deviceOne;
        } else if (deviceNo == DEVICE_TWO) {
            if (deviceTwo == null) {
                try {
                    deviceTwo = new SerialDevice(context, deviceNo);
                } catch (Exception e) {
                    // 创建失败时返回null
                }
            }
            return deviceTwo;
        } else {
            return null;
        }
    }

    /**
     * A deviceType other than DEVICE_ONE or DEVICE_TWO throws DeviceNotFoundException, which
     * getInstance swallows.
     */
    public SerialDevice(Context context, int deviceType) throws Exception { // 绑定对应的远程服务
        if (deviceType == DEVICE_TWO) {
            new SerialService2(this, context);
        } else if (deviceType == DEVICE_ONE) {
            new SerialService1(this, context);
        } else {
            throw new DeviceNotFoundException();
        }
    }

    /**
     * 参数设置并打开串口
     *
     * @param baudRate 使用波特率
     * @param dataBit 设置数据位位数
     * @param stopBit 设置停止位位数
     * @param parity 设置奇偶校验
     * @param flow 设置流控模式
     * @param listener 注册数据接收监听器
     */
    public void configure(int baudRate, byte dataBit, byte stopBit, byte parity, byte flow,
                          SerialDataListener listener) throws DeviceBaseException {
        try {
            // The listener is wrapped in a ReceiverWrapper binder, so the remote service can call
            // back with the bytes it receives for this device.
            int ret = this.serial.configure(baudRate, dataBit, stopBit, parity, flow,
                    new ReceiverWrapper(this, listener));
            // Hands the service's status code to throwForCode; configure returns normally only if
            // that call does.
            ErrorCodes.throwForCode(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 参数设置并打开串口
     *
     * @param baudRate 打开时使用波特率*
     * @param listener 设置串口接收监听器
     */
    public void configureWithBaud(int baudRate, SerialDataListener listener)
            throws DeviceBaseException {
        // For example, configureWithBaud(9600, l) opens the port at 9600 baud with 8 data bits, 1
        // stop bit, no parity and no flow control.
        this.configure(baudRate, DATA_BITS_8, STOP_BITS_1, PARITY_NONE, FLOW_NONE, listener);
    }

    /**
     * 参数设置并打开串口
     * 使用默认波特率115200，关闭奇偶校验，8位数据与1个停止位，无流控
     *
     * @param listener 设置串口接收监听器
     */
    public void openDefault(SerialDataListener listener) throws DeviceBaseException {
        this.configure(DEFAULT_BAUD_RATE, DATA_BITS_8, STOP_BITS_1, PARITY_NONE, FLOW_NONE, listener);
    }

    /**
     * 发送数据到串口
     *
     * @param data 写入串口的数据
     */
    public void write(byte[] data) throws DeviceBaseException {
        try {
            // The whole array goes out in a single binder call, and its status gets the same code
            // check as configure.
            int ret = this.serial.write(data);
            ErrorCodes.throwForCode(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 关闭串口
     */
    public void close() throws DeviceBaseException {
        try {
            int ret = this.serial.close();
            // A RemoteException from close is printed, not thrown.
            ErrorCodes.throwForCode(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
