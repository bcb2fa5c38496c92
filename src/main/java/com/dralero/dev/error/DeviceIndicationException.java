/*
 * Device error that carries a device id byte and an error id short, and packs them into one
 * negative int code. The int constructor and getErrorCode are inverses of each other. The static
 * helpers decode a code through a temporary instance, and ErrorCodes uses them to pick the
 * exception class for a device.
 */
package com.dralero.dev.error;

public class DeviceIndicationException extends DeviceBaseException {

	private static final long serialVersionUID = 1218905775878782539L;
	
    protected byte mDeviceId;
    protected short mErrorId;
    
    public static final byte DEVICE_BUSY_ERR = (byte)0X81;
    public static final byte DEVICE_OPEN_ERR = (byte)0X92;
    public static final byte DEVICE_NOT_INIT_ERR = (byte)0X91;
    public static final byte DEVICE_WAKE_UP_ERR = (byte)0X93;
    public static final byte DEVICE_TIME_OUT_ERR = (byte)0x87;
    protected static final short USER_ERROR_ID_START = 0x80;
        
    public DeviceIndicationException(byte deviceId, short errorId){
        mDeviceId = deviceId;
        mErrorId = errorId;
    }
    
    public static byte getDeviceId(int errorCode){
        return (new DeviceIndicationException(errorCode)).getDeviceId();
    }
    
    public static short getErrorId(int errorCode){
        return (short)(new DeviceIndicationException(errorCode)).getErrorId();
    }
    
    public byte getDeviceId(){
        return mDeviceId;
    }
    
    @Override
    public int getErrorId(){
        return mErrorId;
    }
    
    // The negated code holds the device id in the low byte and the error id above it
    public DeviceIndicationException(int errorCode){
        super();
        errorCode = -errorCode;
        // Example: -0x1203 negates to 0x1203, giving device id 0x03 and error id 0x12; bits above
        // the 24th are dropped.
        mDeviceId = (byte)(errorCode & 0xff);
        mErrorId = (short)((errorCode >> 8) & 0xffff);
    }
    
    /**
     * Leaves both ids at zero.
     */
    public DeviceIndicationException(String detailMessage) {
    	super(detailMessage);
    }
    
    public int getErrorCode(){
        // The masks stop a negative byte or short from sign-extending into other bits, so device
        // id 0x81 stays in the low byte.
        int result = (mErrorId << 8 & 0xffff00 | mDeviceId & 0xff);
        return -result;
    }
    
    @Override
    public String getErrorReason(){
        return "DeviceIndicationException 异常";
    }
    
    @Override
    public void printStackTrace() {
        System.err.println("Device inidication exception, "
                + "[" + "Device:" + mDeviceId + " | " + "Error:" + mErrorId + "]");
        super.printStackTrace();
    }

    public void setDeviceId(byte deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setErrorId(short errorId) {
        this.mErrorId = errorId;
    }
    
}
