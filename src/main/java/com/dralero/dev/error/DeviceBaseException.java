/*
 * Abstract checked exception for device errors. Subclasses supply a reason string, which
 * getMessage puts in front of the detail message and printStackTrace prints first.
 */
package com.dralero.dev.error;

public abstract class DeviceBaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeviceBaseException(){
    	super();
    }
    
    public DeviceBaseException(String detailMessage){
    	super(detailMessage);
    }
    
    public abstract String getErrorReason();
    
    /**
     * The numeric code comes from ErrorCodes.toErrorCode, which picks it from the concrete
     * subclass.
     */
    public int getErrorId(){
    	return ErrorCodes.toErrorCode(this);
    }
    
    @Override
    public String getMessage() {
        return getErrorReason() + "\n" + super.getMessage();
    }
    
    @Override
    public void printStackTrace() {
    	System.err.println(getErrorReason());
    	super.printStackTrace();
    }
    
}
