/*
 * Checked exception for crypto operations, built either from a byte code or from a device error
 * string. NoSupportChecker sorts that string into the not-supported code (100) or the RPC code
 * (99).
 */
package com.pax.api;

import device.NoSupportChecker;

public class CryptoException extends Exception {

	/**
	 * describeCode has no case for 100, so a not-supported error carries an empty message while
	 * exceptionCode still reads 100.
	 */
	public static final byte C1_NOSUPPORT_ERROR = 100;
	public static final byte C2_RPC_ERROR = 99;
	public static final byte C3_IO_ERROR = 98;

	public static final byte C4_BackData_Invalid_ERROR = -7;
	public static final byte C5_DECRYPT_ERROR = -6;
	public static final byte C6_ENCRYPT_ERROR = -5;
	public static final byte C7_RANDOM_DATA_ERROR = -4;
	public static final byte C8_GENERATE_DATA_ERROR = -3;
	public static final byte C9_IPUBETYPE_DATA_ERROR = -2;
	public static final byte C10_IPROTO_KEYBIT_DATA_ERROR = -1;

	public byte exceptionCode;

	public static String describeCode(final byte b) {
		switch (b) {
			case C2_RPC_ERROR:
				return "RPC I/O error";
			case C3_IO_ERROR:
				return "parameter cannot be null";
			case C4_BackData_Invalid_ERROR:
				return "Encryption and decryption authentication failed";
			case C5_DECRYPT_ERROR:
				return "Decryption operation failed";
			case C6_ENCRYPT_ERROR:
				return "Encryption operation failed";
			case C7_RANDOM_DATA_ERROR:
				return "Random data failed";
			case C8_GENERATE_DATA_ERROR:
				return "Generate data failed";
			case C9_IPUBETYPE_DATA_ERROR:
				return "Parameter iPubEType error";
			case C10_IPROTO_KEYBIT_DATA_ERROR:
				return "Parameter iProtoKeyBit error";
		}
		return "";
	}

	/**
	 * Chooses only between 100 and 99, so the text of the string never reaches the message.
	 */
	public static String describeString(final String str) {
		byte b;
		if (NoSupportChecker.isNoSupportError(str)) {
			b = C1_NOSUPPORT_ERROR;
		} else {
			b = C2_RPC_ERROR;
		}
		return describeCode(b);
	}

	public CryptoException(final byte b) {
		super(describeCode(b));
		exceptionCode = b;
	}

	public CryptoException(final String str) {
		super(describeString(str));
		// Starts at 99 and moves to 100 on the same check describeString made, so the code matches
		// the branch chosen for the message.
		exceptionCode = C2_RPC_ERROR;
		if (NoSupportChecker.isNoSupportError(str)) {
			exceptionCode = C1_NOSUPPORT_ERROR;
		}
	}
}
