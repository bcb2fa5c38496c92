/*
 * Shared protocol constants for the K21 transport: tags, single-byte commands that K21Device
 * writes, single-byte statuses that ResponseReader recognises between frames, and the result codes
 * of DeviceLink.connect. Each status byte is compared as a one-element array with Arrays.equals,
 * so a value here must stay exactly one byte long to match what the reader reads. The checksum
 * helper is driven by the mutable static indices below.
 */
package k21.transport;

public class CommandCodes {

	public static final String TAG_SINGLE = "S";
	public static final String TAG_MPOS = "MPOS";
	public static final String TAG_CANCEL = "CANCEL";
	public static final String TAG_WAIT = "W";
	public static final String TAG_NDK = "NDK";
	
	/**
	 * startTransaction sends this byte followed by the timeout in seconds as two bytes, high byte
	 * first.
	 */
	public static final byte[] CMD_SET_TIMEOUT = { (byte) 0xA0 };
	
	public static final byte[] CMD_CONFIRM = { (byte) 0xA1 };
	/**
	 * Written by K21Device.cancel, which also runs when a sendCommand call runs out of time.
	 */
	public static final byte[] CMD_CANCEL = { (byte) 0xA2 };

	/**
	 * ResponseReader turns this byte into the HOLD_TRANSACTION state without changing
	 * transactionHeld.
	 */
	public static final byte[] STATUS_TRANSACTION_HOLD = { (byte) 0xA4 };

	/**
	 * This byte and STATUS_HOLD_CLEAR both make ResponseReader clear transactionHeld.
	 */
	public static final byte[] STATUS_HOLD_RELEASE = { (byte) 0xA5 };
	public static final byte[] STATUS_USER_CANCEL = { (byte) 0xAA };

	/**
	 * ResponseReader stores this as ErrorCode.BUSY, which makes sendCommand write its frame again.
	 */
	public static final byte[] STATUS_BUSY = { (byte) 0xFF }; // busy
	public static final byte[] STATUS_ERROR = { (byte) 0xA6 };

	public static final byte[] CMD_CLOSE = { (byte) 0xFE }; // 0xFE

	public static final byte[] STATUS_ACK_FRAME = { (byte) 0xAB };
	
	public static final byte[] STATUS_FRAME_END = { (byte) 0xAC };
	
	public static final byte[] STATUS_RESET = { (byte) 0xAD };
	
	public static final byte[] CMD_QUERY_STATE = { (byte) 0xA7 };
	
	public static final byte[] STATUS_PREPARED = { (byte) 0xA8 };
	
	public static final byte[] STATUS_CONNECT_FAILED = { (byte) 0xA9 };
	
	public static final byte[] STATUS_SECURITY_ATTACK = { (byte) 0xB0 };
	
	/**
	 * LocalSocketLink.connect returns the manager's status code; K21Device.connect maps -1 and -2
	 * to error states and takes any other value as success.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_CONNECT_ERROR = -1;
	public static final int RESULT_SECURITY_ATTACK = -2;
	
	public static final byte[] FRAME_PATTERN_A = { (byte) 0x02, (byte) 0x00,
			(byte) 0x04, (byte) 0x1D, (byte) 0x08, (byte) 0x2F, (byte) 0x01,
			(byte) 0x03, (byte) 0x3c };

	public static final byte[] FRAME_PATTERN_B = { (byte) 0x02, (byte) 0x00,
			(byte) 0x04, (byte) 0xB1, (byte) 0x01, (byte) 0x2F, (byte) 0x7B,
			(byte) 0x03, (byte) 0xE3 };
	
	/**
	 * Like STATUS_BUSY, this makes sendCommand resend, and it makes startTransaction throw.
	 */
	public static final byte[] STATUS_BUSY_IN_TRANSACTION = { (byte) 0xF1 };
	
	public static final byte[] STATUS_HOLD_SET = { (byte) 0xF2 };
	public static final byte[] STATUS_HOLD_CLEAR = {	(byte) 0xF3 };
	
	/**
	 * ResponseReader clears transactionHeld on this byte and calls the registered TimeoutListener.
	 */
	public static final byte[] STATUS_TIMEOUT = { (byte) 0xF4 };
	
	public static final byte[] STATUS_ACK = { (byte) 0xF5 };
	

	// XOR of the two bytes at checksumStartIndex and the byte at checksumEndIndex
	public static byte checksum(byte[] data) {
		// With the default indices 1 and 3, the result is data[1] ^ data[2] ^ data[3], so the
		// array needs at least four bytes or indexing throws.
		byte checkSum = 0;
		for (int i = 0; i < 2; i++) {
			checkSum ^= data[i + checksumStartIndex];
		}
		for (int i = 0; i < 1; i++) {
			checkSum ^= data[i + checksumEndIndex];
		}
		return checkSum;
	}

	public static byte checksumSeed = 0x02;
	/**
	 * Changing either index changes every later checksum call in the process.
	 */
	public static int checksumStartIndex = 1;
	public static int checksumEndIndex = 3;

}
