/*
 * Abstract DeviceIndicationException base that passes a device id and an error id straight to its
 * parent.
 */
package com.dralero.dev.error;

public abstract class PSAMCardException extends DeviceIndicationException {

    public PSAMCardException(byte deviceId, short errorCode) {
        super(deviceId, errorCode);
    }

	private static final long serialVersionUID = 4074573249719771027L;
	
}
