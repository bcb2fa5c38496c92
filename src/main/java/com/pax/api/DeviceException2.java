/*
 * Generic device exception that keeps a byte code. Only 99, 98 and 100 have messages (RPC, null
 * parameter, not supported), and any other code gives an empty message.
 */
package com.pax.api;

public class DeviceException2 extends Exception {
	private static final byte C1_RPC_ERROR = (byte) 99; // RPC ERROR
	private static final byte C2_NULL_PARAM_ERROR = (byte) 98;
	private static final byte C3_NOSUPPORT_ERROR = (byte) 100; // 报这个错表示该方法这个设备不支持

	public byte exceptionCode;

	public static String describeCode(final byte b) {
		switch (b) {
		case C1_RPC_ERROR:
			return "RPC I/O error";
		case C2_NULL_PARAM_ERROR:
			return "parameter cannot be null";
		case C3_NOSUPPORT_ERROR:
			return "Not Support for this device";
		}
		return "";
	}

	public DeviceException2(final byte b) {
		super(describeCode(b));
		exceptionCode = b;
	}
}
