/*
 * Maps between device exceptions and negative int error codes. Codes -1 to -6 stand for fixed
 * generic exception types. Any other negative code packs a device id and an error id, and
 * EXCEPTION_CLASSES names the exception class for each device id, which is then built by
 * reflection through its short constructor. toErrorCode turns an exception into a code, and
 * throwForCode turns a code back into a thrown exception, whose reason getErrorMessage reads.
 */
package com.dralero.dev.error;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ErrorCodes {
	
	public static final int ERR_UNKNOWN = -1;
	public static final int ERR_TIMEOUT = -2;
	public static final int ERR_BUSY = -3;
	public static final int ERR_SERVICE_INIT = -4;
	public static final int ERR_NOT_FOUND = -5;
	public static final int ERR_ARGS = -6;
	
	// device id -> name of the exception class for that device
	@SuppressLint("UseSparseArrays")
	public static final HashMap EXCEPTION_CLASSES = new HashMap();
    
    static {

        // Keys are boxed Byte values, so lookups must pass a byte; an Integer key with the same
        // value finds nothing.
        EXCEPTION_CLASSES.put((byte) 0, SystemDevException.class.getName());
        EXCEPTION_CLASSES.put((byte) 1, PinpadException.class.getName());
        EXCEPTION_CLASSES.put((byte) 2, MagCardException.class.getName());
        EXCEPTION_CLASSES.put((byte) 3, ICCardException.class.getName());
        EXCEPTION_CLASSES.put((byte) 4, PSAMCardException$PSAMCard1Exception.class.getName());
        EXCEPTION_CLASSES.put((byte) 5, PSAMCardException$PSAMCard2Exception.class.getName());
        EXCEPTION_CLASSES.put((byte) 6, PSAMCardException$PSAMCard3Exception.class.getName());
        EXCEPTION_CLASSES.put((byte) 7, PrinterException.class.getName());
        EXCEPTION_CLASSES.put((byte) 8, RFCardException.class.getName());
        EXCEPTION_CLASSES.put((byte) 14, Memory4442CardException.class.getName());
        EXCEPTION_CLASSES.put((byte) 15, BarCodeException.class.getName());
        EXCEPTION_CLASSES.put((byte) 17, Memory102CardException.class.getName());
        EXCEPTION_CLASSES.put((byte) -127, SerialPortException$SerialPort1Exception.class.getName());
        EXCEPTION_CLASSES.put((byte) -126, SerialPortException$SerialPort2Exception.class.getName());

    }
    
	/**
	 * The first matching instanceof check wins, so a type that fits several checks gets the
	 * earliest code; DeviceIndicationException types carry their own packed code.
	 */
	public static int toErrorCode(DeviceBaseException exception)
	{
		if (exception instanceof TimeOutException)
		{
			return ERR_TIMEOUT;
		}
		else if (exception instanceof DeviceBusyException)
		{
			return ERR_BUSY;
		}
		else if (exception instanceof DeviceServiceInitException)
		{
			return ERR_SERVICE_INIT;
		}
		else if (exception instanceof DeviceNotFoundException)
		{
			return ERR_NOT_FOUND;
		}
		else if (exception instanceof DeviceArgsException)
		{
			return ERR_ARGS;
		}
		else if (exception instanceof DeviceIndicationException)
		{
			return ((DeviceIndicationException)exception).getErrorCode();
		}
		else
		{
			return ERR_UNKNOWN;
		}
	}
	
    public static String getExceptionClassName(byte deivceId)
    {
        // An unmapped id gives null from the map, which isEmpty treats as empty, so callers get
        // null.
        String exceptionClassName = (String) EXCEPTION_CLASSES.get(deivceId);

        if (TextUtils.isEmpty(exceptionClassName))
        {
            exceptionClassName = null;
        }
        
        return exceptionClassName;
    }
	
	/**
	 * Returns an empty string for non-negative codes. Every negative code makes throwForCode
	 * throw, so the result is that exception's reason.
	 */
	public static String getErrorMessage(int errorCode){
		try {
			ErrorCodes.throwForCode(errorCode);
			return "";
		} catch (DeviceBaseException e) {
			return e.getErrorReason();
		}
	}
    
    /**
     * Loads the named class and calls its public constructor that takes one short; any lookup or
     * construction failure is thrown to the caller.
     */
    public static Object newInstance2(String className, short para) throws Exception {
        Constructor ctor = null;
        Class[] parameterTypes = new Class[] {short.class};
            
        Class classType = Class.forName(className);
        ctor = classType.getConstructor(parameterTypes);
        Object retObject = ctor.newInstance(new Object[] {para});
        
        return retObject;
    }

    /**
     * Only a built DeviceBaseException is rethrown. If the device id has no mapping or
     * construction fails, the error is printed and the method returns normally.
     */
    public static void throwDeviceException(byte deviceId, short errorId) throws DeviceIndicationException {

        try {
            throw (Exception)newInstance2(ErrorCodes.getExceptionClassName(deviceId), errorId);
        } catch (Exception e)  {
            if (e instanceof DeviceBaseException) {
                throw (DeviceIndicationException)e;
            } else {
                e.printStackTrace();
            }
        }  

    }
    
	public static void throwForCode(int errorCode) throws DeviceBaseException
	{
        if (errorCode >= 0) {
            return;
        }
		// The fixed cases must come first: decoded, -5 gives device 5 with error id 0, which the
		// default branch would reject.
		switch (errorCode)
		{
			case ERR_ARGS:
				throw new DeviceArgsException();
			case ERR_BUSY:
				throw new DeviceBusyException();
			case ERR_TIMEOUT:
				throw new TimeOutException();
			case ERR_NOT_FOUND:
				throw new DeviceNotFoundException();
			case ERR_SERVICE_INIT:
				throw new DeviceServiceInitException();
			case ERR_UNKNOWN:
				throw new DeviceUnkownException();
			default:
            {    
                byte  deviceId = DeviceIndicationException.getDeviceId(errorCode);
                short errorId = DeviceIndicationException.getErrorId(errorCode);
                
                // Example: -515 is 0x203 negated, so device 3 maps to ICCardException built with
                // error id 2. Error ids of zero, or above 0x7fff (negative as a short), end as
                // DeviceUnkownException.
                if (errorId <= 0 || !EXCEPTION_CLASSES.containsKey(deviceId)) {
                    throw new DeviceUnkownException();
                } else {
                	try {
                        throw (Exception)newInstance2(ErrorCodes.getExceptionClassName(deviceId), errorId);
                    } catch (Exception e)  {
                        if (e instanceof DeviceBaseException) {
                            throw (DeviceBaseException)e;
                        } else {
                        	// Reflection failures, or a built object that is not a device
                        	// exception, also become DeviceUnkownException.
                        	throw new DeviceUnkownException();
                        }
                    }
                }  
            }	
		}
	}

}
