/*
 * Packet error exception that prints its optional message to standard error ahead of the usual
 * stack trace; without a message only the trace prints.
 */
package com.dralero.mid.exception;

public class DraleroApiException$InvalidPacketException extends DraleroApiException {
	String msg = null;

	public DraleroApiException$InvalidPacketException() {
		this.msg = null;
	}

	public DraleroApiException$InvalidPacketException(String msg) {
		this.msg = msg;
	}

	@Override
	public void printStackTrace() {
		if (this.msg != null) {
			System.err.println(this.msg);
		}
		super.printStackTrace();
	}
}
