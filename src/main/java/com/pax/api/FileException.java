/*
 * Checked exception for file-system and application-manager errors, with messages looked up by
 * describeCode. Positive codes 1 to 13 are file-system statuses, the private negative constants
 * cover application and file operations, and 98 to 100 are shared codes. The only constructor
 * takes a string, so exceptionCode stays 99 unless NoSupportChecker flags that string.
 */
package com.pax.api;

import device.NoSupportChecker;

public class FileException extends Exception {

	private static final byte C1_IO_ERROR = 99;
	private static final byte C2_PARAM_ERROR = 98;
	private static final byte C3_NOSUPPORT_ERROR = 100;

	/**
	 * (byte)(255 - n + 1) equals 256 - n, which as a byte is -n. Here 252 becomes -4, and C5
	 * through C12 come out as -5, -3, -6, -8, -7, -9, -1 and -2.
	 */
	private static final byte C4_APPLICATION_FULL = (byte) (255 - 4 + 1);
	private static final byte C5_APPLICATION_NAME_ERROR = (byte) (255 - 5 + 1);
	private static final byte C6_FILE_SIGN_ERROR = (byte) (255 - 3 + 1);
	private static final byte C7_FILE_TYPE_ERROR = (byte) (255 - 6 + 1);
	private static final byte C8_READ_FILE_ERROR = (byte) (255 - 8 + 1);
	private static final byte C9_WRITE_FILE_ERROR = (byte) (255 - 7 + 1);
	private static final byte C10_NO_EXIST_APP_NAME = (byte) (255 - 9 + 1);
	private static final byte C11_GET_APPICATION_ERROR = (byte) (255 - 1 + 1);
	private static final byte C12_FILE_NOT_EXIST = (byte) (255 - 2 + 1);
	/**
	 * These are written as unsigned values: 246 is -10 as a byte, 243 is -13, 244 is -12, 242 is
	 * -14 and 245 is -11. None of them collides with the computed codes above.
	 */
	private static final byte C13_TOO_MANY_FILE =(byte) 246;
	private static final byte C14_FONT_ERROR =(byte) 243;
	private static final byte C15_PARAM_ERROR =(byte) 244;
	private static final byte C16_FILE_TOO_BIG =(byte) 242;
	private static final byte C17_APPLICATION_NOT_FOUND =(byte) 245;

	/**
	 * Starts at 99 and is changed only by the constructor, to 100.
	 */
	public byte exceptionCode = C1_IO_ERROR;

	/**
	 * Has no case for 100, so describeString returns an empty message for a not-supported string.
	 */
	public static String describeCode(final byte exceptionCode) {
		switch (exceptionCode) {
			case 1:
			return "Open as O_CREATE method if the file exist.";
			case 2:
			return "File does not exist.";
			case C16_FILE_TOO_BIG:
			return "File too big";
			case C15_PARAM_ERROR:
			return "Param error";
			case C14_FONT_ERROR:
			return "Font error";
			case C13_TOO_MANY_FILE:
			return "Too many file";
			case 3:
			return "No enough space";
			case 4:
			return "Too many file handles, over 255, Can not create new files.";
			case 5:
			return "Invalid file handle.";
			case 6:
			return "mode is not O_RDWR or O_CREATE";
			case 7:
			return "No file system";
			case 8:
			return "File not opened";
			case 9:
			return "File opened";
			case 10:
			return "Exceeding total length of file in backward moving";
			case 11:
			return "Overflow in forward moving";
			case 12:
			return "No permission";
			case 13:
			return "FS corrupt";
			case C17_APPLICATION_NOT_FOUND:
			return "application not found";
			case C12_FILE_NOT_EXIST:
			return "File Not exist";
			case C11_GET_APPICATION_ERROR:
			return "Get application info error";
			case C10_NO_EXIST_APP_NAME:
			return "No application name";
			case C9_WRITE_FILE_ERROR:
			return "Write file error";
			case C8_READ_FILE_ERROR:
			return "Read file error";
			case C7_FILE_TYPE_ERROR:
			return "File type error";
			case C6_FILE_SIGN_ERROR:
			return "File signature error";
			case C5_APPLICATION_NAME_ERROR:
			return "Sub application has same name with application manager";
			case C4_APPLICATION_FULL:
			return "Too many application";
			case C2_PARAM_ERROR:
			return "parameter cannot be null";
			case C1_IO_ERROR:
			return "RPC I/O error";
			default:
			return "";
		}
	}

	public static String describeString(final String str) {
		// The initial 0 is always overwritten, because both branches assign a code.
		byte b = 0;
		if (NoSupportChecker.isNoSupportError(str)) {
			b = C3_NOSUPPORT_ERROR;
		} else {
			b = C1_IO_ERROR;
		}
		return describeCode(b);
	}

	public FileException(final String str) {
		super(describeString(str));
		if (NoSupportChecker.isNoSupportError(str)) {
			exceptionCode = C3_NOSUPPORT_ERROR;
		}
	}

}
