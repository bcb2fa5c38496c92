/*
 * Checked exception for communication-channel errors that keeps an int code in errorCode, with
 * describeCode supplying the message when it is built. Several codes share a message: -255 and -1
 * both mean a receive timeout, -254 and -2 an invalid parameter, and -240 and -16 an occupied
 * channel.
 */
package com.pax.api;

public class CommException extends Exception {

	/**
	 * The named codes mix signs: timeout, invalid-parameter and occupied-channel codes are
	 * negative, while buffer and channel-state codes are small positives.
	 */
	public static final int C1_RECEIVE_TIMEOUT = -255;// 接收超时
	public static final int C2_INVALID_PARAMETER = -254;// 无效参数
	public static final int C3_SEND_BUFFER_NO_SPACE = 4;//发送Buffer没有足够的空间
	public static final int C4_CHANNEL_OCCUPIED = -240 ;// 通道被系统独占
	public static final int C5_CHANNEL_NOTOPEN = 3 ;//通道未打开
	public static final int C6_BUFFER_NOT_NULL = 1 ;//发送Buffer非空
	public static final int C7_UNKNOWN_CHANNEL_ID = 2 ;//无效通道号

	/**
	 * A plain int, unlike the byte codes of the other exceptions, so values such as -255 fit
	 * without wrapping.
	 */
	public int errorCode;

	public CommException(int errorCode) {
		super(describeCode(errorCode));
		this.errorCode = errorCode;
	}
	 /**
	  * Codes 11 to 14 apply only to the USB device channel, and 98 to 100 are the shared
	  * null-parameter, RPC and not-supported codes.
	  */
	 public static String describeCode(final int b) {
	        switch (b) {
	                case C1_RECEIVE_TIMEOUT:
	                    return "Timeout of receiving buffer data.";
	                case C2_INVALID_PARAMETER:
	                    return "Invalid communication parameter. Communication parameter does not match the string rules or data outside the normal range.";
	                case -2:
	                    return "Invalid communication parameter. Communication parameter does not match the string rules or data outside the normal range.";
	                case -1:
	                    return "Timeout of receiving buffer data.";
	                case C6_BUFFER_NOT_NULL:
	                    return "The sending buffer is not null.";
	                case C7_UNKNOWN_CHANNEL_ID:
	                    return "Invalid channel number.";
	                case C3_SEND_BUFFER_NO_SPACE:
	                    return "Sending buffer error(Keep full status for 500ms)";
	                case 5:
	                    return "No available physical ports.";
	                case -19:
	                    return "Setting baudrate, parity and stop bits of usb to serial devices error.";
	                case -18:
	                    return "reset usb to serial devices error.";
	                case -17:
	                    return "usb to serial devices are mounted unsuccessful.";
	                // -16 has no statement of its own and falls through to the occupied-channel
	                // message.
	                case -16:
	                case C4_CHANNEL_OCCUPIED:
	                    return "Channel is occupied by the system.";
	                case C5_CHANNEL_NOTOPEN:
	                    return "Channel is not open and has not connected with any physical port.";
	                case 11:
	                    return "Device enumeration and configuration process is not complete(USBDEV dedicated)";
	                case 12:
	                    return "Device has been lost power and connection with the host(USBDEV dedicated)";
	                case 13:
	                    return "Unplug and then plug in the device from the host(USBDEV dedicated)";
	                case 14:
	                    return "Device is off(USBDEV dedicated)";
	                case 98:
	                    return "parameter cannot be null";
	                case 99:
	                    return "RPC I/O error";
	                case 100:
	                    return "Not Support for this device";
	                // The default branch and any unlisted code, such as 0, leave the switch and
	                // end with an empty message.
	                default:
	        }
	        return "";
	    }
}
