/*
 * Pairs a TransResultCode with response bytes, as returned by PinPadService.waitForResponse. Both
 * fields are public, and only the code has a setter.
 */
package payment.pin;

import com.newland.mtype.module.common.externalPin.TransResultCode;

public class PinResult {
	public TransResultCode resultCode;
	public byte[] data;

	public PinResult(TransResultCode transResultCode, byte[] response) {
		resultCode = transResultCode;
		data = response;
	}

	public byte[] getData() {
		return data;
	}

	public TransResultCode getResultCode() {
		return resultCode;
	}

	public void setResultCode(TransResultCode transResultCode) {
		resultCode = transResultCode;
	}

}
