/*
 * Checked exception for clock errors that stores the byte code and gets its message from
 * describeCode; for example, 3 gives "Invalid day" and any unlisted code gives an empty message.
 */
package com.pax.api;

public class ClockException extends Exception {

	public byte exceptionCode;

	public static String describeCode(final byte b) {
		switch (b) {
			case 1:
				return "Invalid year";
			case 2:
				return "Invalid month";
			case 3:
				return "Invalid day";
			case 4:
				return "Invalid hour";
			case 5:
				return "Invalid minute";
			case 6:
				return "Invalid second";
			case 7:
				return "Invalid time length";
			// -1 is the byte 0xFF, which reports a read or write failure on the chip.
			case -1:
				return "failure occured when read/write clock chip";
			case (byte) 100:
				return "Not Support for this device";
			case (byte) 99:
				return "RPC I/O error";
			case (byte) 98:
				return "parameter invalid";
			case (byte) 97:
				return "unsupported encoding";
		}
		return "";
	}

	public ClockException(final byte b) {
		super(describeCode(b));
		exceptionCode = b;
	}
}
