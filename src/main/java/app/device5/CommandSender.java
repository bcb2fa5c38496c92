package app.device5;

import android.util.Log;

import com.symevan.SwipeHandler;
import com.symevan.ReaderCommands;

import app.util.HexCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every command method checks isConnected first and, when it fails, returns false or null without
 * sending anything. The methods that skip this check are noted.
 */
public class CommandSender {
	/** Values accepted by {@link #sendKeySlot(int)}. */
	public static int keySlotA = 1;
	public static int keySlotB = 2;
	public static int keySlotC = 3;
	public static int keySlotD = 4;
	/** Values accepted by {@link #sendSlotSelect(int)}. */
	public static int slotOne = 1;
	public static int slotTwo = 2;
	public static int slotThree = 3;
	/** Index used by the default index and key slot commands. */
	public static int defaultIndex;
	public static int typeFive = 5;
	public static int typeSix = 6;
	/** PIN types accepted by {@link #requestPin(int)}. */
	public static int pinTypeTripleDes = 2;
	public static int pinTypePlain = 1;
	public static int pinTypeDukpt = 0;
	/** Command types accepted by {@link #buildCommand(int, int, String)}. */
	public static int typeOne = 1;
	public static int typeTwo = 2;
	public static int typeThree = 3;
	public static int typeFour = 4;
	public static int typeFiveData = 5;
	public static int typeSixData = 6;
	public static int typeSeven = 7;
	public static int modeOne = 1;
	public static int modeTwo = 2;

	/**
	 * It is compared with endsWith after spaces are removed, so it must match the reply's case and
	 * contain no spaces.
	 */
	public String endMarker = "3f49434550";
	public SwipeHandler sender;

	/**
	 * Pads only to two digits: 5 gives "05" and 255 gives "ff". But 256 gives "100" and a negative
	 * value gives eight digits, so one-byte fields need 0 to 255.
	 */
	public static String toHexByte(int i) {
		String s = Integer.toHexString(i);
		if (s.length() == 1) {
			s = "0" + s;
		}
		return s;
	}

	public CommandSender(SwipeHandler sender) {
		this.sender = sender;
	}

	public boolean sendAbort() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_ABORT);
		return true;
	}

	public boolean sendReset() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_05);
		return true;
	}

	public boolean sendStart() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_START);
		return true;
	}

	public boolean sendStop() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_06);
		return true;
	}

	/** Sends CMD_CARD_PLACED or CMD_CARD_REMOVED and returns true only for a reply starting with "6f 6b 3f 00 00 00". */
	public boolean checkCardPresent(boolean place) {
		if (!isConnected()) {
			return false;
		}
		String command = place ? ReaderCommands.CMD_CARD_PLACED : ReaderCommands.CMD_CARD_REMOVED;
		String reply = sender.queryWithRetry(command);
		return reply != null
				&& !reply.startsWith("32 3f 00 00 00")
				&& !reply.startsWith("33 3f 00 00 00")
				&& !reply.startsWith("ff 3f 00 00 00")
				&&  reply.startsWith("6f 6b 3f 00 00 00");
	}

	public boolean sendClose() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_0C);
		return true;
	}

	public boolean sendEnable() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_0A);
		return true;
	}

	public boolean sendDefaultIndex() {
		if (!isConnected()) {
			return false;
		}
		return sendIndex(defaultIndex);
	}

	public boolean sendDisable() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_04);
		return true;
	}

	public boolean selectDefaultKey() {
		if (!isConnected()) {
			return false;
		}
		return selectKeySlot(defaultIndex);
	}

	public boolean sendKeySlot(int in) {
		if (!isConnected()) {
			return false;
		}
		// An unknown value returns false without sending.
		if (in == keySlotA) {
			sender.sendCommand(ReaderCommands.CMD_KEY_SLOT_A);
		} else if (in == keySlotB) {
			sender.sendCommand(ReaderCommands.CMD_KEY_SLOT_B);
		} else if (in == keySlotC) {
			sender.sendCommand(ReaderCommands.CMD_KEY_SLOT_C);
		} else if (in == keySlotD) {
			sender.sendCommand(ReaderCommands.CMD_KEY_SLOT_D);
		} else {
			return false;
		}
		return true;
	}

	public boolean sendIndex(int index) {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.HEAD_INDEX + " " + toHexByte(index));
		return true;
	}

	// send with length ahead
	public boolean sendLengthPrefixed(String cmd) {
		if (!isConnected()) {
			return false;
		}
		// The prefix is the count of space-separated tokens plus one, so "01 02 03" gives 4, sent
		// as "04". An empty command still counts one token and gives "02".
		int len = cmd.trim().split(" ").length + 1;
		// Joined to ReaderCommands.HEAD_APDU and cmd with no added spaces.
		sender.sendCommand(toHexByte(len) + ReaderCommands.HEAD_APDU + cmd);
		return true;
	}

	public boolean sendSlotSelect(int in) {
		if (!isConnected()) {
			return false;
		}
		if (in == slotOne) {
			sender.sendCommand(ReaderCommands.CMD_SLOT_ONE);
		} else if (in == slotTwo) {
			sender.sendCommand(ReaderCommands.CMD_SLOT_TWO);
		} else if (in == slotThree) {
			sender.sendCommand(ReaderCommands.CMD_SLOT_THREE);
		} else {
			return false;
		}
		return true;
	}

	public String readSerialNumber() {
		if (!isConnected()) {
			return null;
		}
		return send(ReaderCommands.CMD_0A);
	}

	public String readTerminal() {
		if (!isConnected()) {
			return null;
		}
		return sender.queryWithRetry(ReaderCommands.CMD_0C);
	}

	public String readDeviceId() {
		if (!isConnected()) {
			return null;
		}
		return send(ReaderCommands.CMD_0F);
	}

    public String readIndex() {
		if (!isConnected()) {
			return null;
		}
		return readKeyIndex(defaultIndex);
    }

	public String readSlot() {
		if (!isConnected()) {
			return null;
		}
		return readKeySlot(defaultIndex);
	}

	public boolean selectKeySlot(int in) {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.HEAD_KEY_SLOT + " " + toHexByte(in));
		return true;
	}

	public boolean sendText(String cmd) {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.HEAD_TEXT + " " + cmd);
		return true;
	}

	public String readMode() {
		if (!isConnected()) {
			return null;
		}
		return sender.queryWithRetry(ReaderCommands.CMD_06);
	}

	public boolean sendKeyPair(String pan, String input) {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.HEAD_KEY_PAIR + " " + pan.trim() + " " + input.trim());
		return true;
	}

	public String readStatus() {
		if (!isConnected()) {
			return null;
		}
		return send(ReaderCommands.CMD_04);
	}

	/** Writes the terminal master key (TMK), given as a hex string. */
	public boolean writeMasterKey(String text) {
		// An odd length is rejected because the key is split into two-character bytes.
		if (!isConnected() || text == null || text.length()%2 != 0) {
			return false;
		}
		try {
			// "0011aabb" becomes "00 11 aa bb". No space is added after HEAD_MASTER_KEY.
			String command = "12 " + ReaderCommands.HEAD_MASTER_KEY + text.replaceAll("..", "$0 ").trim();
			String reply = sender.queryWithRetry(command);
			// Any reply not starting with "00", including null, is logged and gives false.
			if (reply != null && reply.startsWith("00")) {
				return true;
			} else {
				Log.d("writeTMK", reply + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean sendPinCommand(int input, int index, String pin) {
		if (!isConnected()) {
			return false;
		}
		// Read before the type check, so pin needs at least three characters or substring throws
		// StringIndexOutOfBoundsException. For types other than one to three, these characters
		// replace the length byte and are dropped from the data.
		String track2 = pin.substring(0,3).trim();
		if (input != typeOne && input != typeTwo && input != typeThree) {
			pin = pin.substring(3);
		}
		pin = pin.trim();
		StringBuffer buf = new StringBuffer();
		// Byte count of spaced hex: "12 34 56" has 8 characters, and (8 + 1) / 3 = 3.
		int size = (pin.trim().length()+1)/3;
		// Totals of 255 or more become "ff" plus a second byte, so size 260 gives "ff 09".
		if (size + 0x04 >= 255)
			buf.append(toHexByte(255) + " " + toHexByte(size - 251));
		else
			buf.append(toHexByte(0x04 + size));

		if (input == typeOne) {
			buf.append(" 07 03 ");
		} else if (input == typeTwo) {
			buf.append(" 07 08 ");
		} else if (input == typeThree) {
			buf.append(" 07 09 ");
		} else if (input == typeFour) {
			buf.append(" 07 04 ");
		} else if (input == typeFiveData) {
			buf.append(" 07 06 ");
		} else if (input == typeSixData) {
			buf.append(" 07 10 ");
		} else if (input == typeSeven) {
			buf.append(" 07 11 ");
		} else {
			// Thrown only after the connection check passes.
			throw new IllegalArgumentException("Type invalid!");
		}
		buf.append(toHexByte(index) + " ");
		if (input == typeOne || input == typeTwo || input == typeThree) {
			// Capped at "ff" for 255 or more bytes.
			int pinLen = (pin.trim().length()+1)/3;
			if (pinLen < 255) {
				buf.append(toHexByte(pinLen));
			} else {
				buf.append(toHexByte(255));
			}
		} else {
			buf.append(track2);
		}
		buf.append(" " + pin.trim());
		pin = buf.toString().trim();
		sender.sendCommand(pin);
		return true;
	}

	public boolean sendPinCommandDefault(int input, String pin) {
		// The second argument becomes the index, and the type is always typeOne.
		return sendPinCommand(typeOne, input, pin);
	}

	public boolean sendPinDefault(String pin) {
		return sendPinCommandDefault(0, pin);
	}

	/** Sends the key, given as a hex string, and returns true when the reply starts with "00". */
	public boolean verifyKey(String key) {
		if (!isConnected() || key == null || key.length()%2 != 0) {
			return false;
		}
		String command = "2a " + ReaderCommands.HEAD_VERIFY_KEY + key.replaceAll("..", "$0 ").trim();
		String reply = sender.queryWithRetry(command);
		return reply != null && reply.startsWith("00");
	}

	/** Sends the 12 characters before the last one of the given string; null when it is shorter than 13. */
	public String buildTrackCommand(String track2) {
		String trackdata = "";
		// There is no isConnected check here, and a null track2 throws NullPointerException.
		if (track2.length() >= 13) {
			trackdata = track2.substring(track2.length()-13, track2.length()-1);
		} else {
			return null;
		}

		StringBuffer buf = new StringBuffer();
		// For a 16-character input, the 12 characters from offset 3 are used and the header is
		// 0x04 + 12 = "10".
		return send(buf
				.append(toHexByte(0x04 + trackdata.length()))
				.append(" ")
				.append("03 00 01 ")
				.append(toHexByte(trackdata.length()))
				.append(HexCodec.stringToHex(trackdata).replaceAll("..", "$0 ").trim())
				.toString());
	}

	public boolean sendWithData(String pin) {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.HEAD_WITH_DATA + " " + pin);
		return true;
	}

	/** Builds a command frame: length, type code, index, then a length byte or the first three characters, then the data. */
	public final String buildCommand(int type, int index, String pin) {
		// Builds the same frame as sendPinCommand, but returns it untrimmed and throws for a bad
		// type whatever the connection state.
		String track2 = pin.substring(0,3).trim();
		if (type != typeOne && type != typeTwo && type != typeThree) {
			pin = pin.substring(3);
		}
		pin = pin.trim();

		StringBuffer buf = new StringBuffer();
		int size = (pin.trim().length()+1)/3;
		if ((size + 0x04) >= 255)
			buf.append(toHexByte(255) + " " + toHexByte(size - 251));
		else
			buf.append(toHexByte(0x04 + size));
		if (type == typeOne) {
			buf.append(" 07 03 ");
		} else if (type == typeTwo) {
			buf.append(" 07 08 ");
		} else if (type == typeThree) {
			buf.append(" 07 09 ");
		} else if (type == typeFour) {
			buf.append(" 07 04 ");
		} else if (type == typeFiveData) {
			buf.append(" 07 06 ");
		} else if (type == typeSixData) {
			buf.append(" 07 10 ");
		} else if (type == typeSeven) {
			buf.append(" 07 11 ");
		} else {
			throw new IllegalArgumentException("Type invalid!");
		}
		buf.append(toHexByte(index)).append(" ");
		if (type == typeOne || type == typeTwo || type == typeThree) {
			int pinLen = (pin.trim().length()+1)/3;
			if (pinLen < 255) {
				buf.append(toHexByte(pinLen));
			} else {
				buf.append(toHexByte(255));
			}
		} else {
			buf.append(track2);
		}
		buf.append(" ").append(pin.trim());

		return buf.toString();
	}

	public String requestPinData(int index, String pin) {
		return requestCommand(typeOne, index, pin);
	}

	public String requestCommand(int input, int index, String pin) {
		if (!isConnected()) {
			return null;
		}
		return sender.queryWithRetry(buildCommand(input, index, pin));
	}

	public String requestPin(int in) {
		// Checked before any connection test, so an invalid value throws IllegalArgumentException
		// even when disconnected.
		if (in != pinTypeTripleDes
				&& in != pinTypePlain
				&& in !=  pinTypeDukpt) {
			throw new IllegalArgumentException("Pin support plain text/3DES/DUKPT, plz use PIN_TYPE_PLAIN_TEXT/PIN_TYPE_3DES/PIN_TYPE_DUKPT");
		}
		return send(ReaderCommands.HEAD_PIN_REQUEST + " " + toHexByte(in) + " " + toHexByte(0));
	}

	/** Sends the code and, when the reply ends with the end marker, descrambles it and returns the part before the marker. */
	public String decodeReply(String code) {
		// Always typeOne with index 0, so code needs at least three characters.
		String returned = requestPinData(0, code);
		if (returned == null) {
			return returned;
		}
		// Spaces are stripped before the marker check, so an unmarked reply comes back as unspaced
		// hex.
		String temp = returned.replaceAll(" ", "");
		if (!temp.endsWith(endMarker)) {
			return temp;
		} else {
			int[] ab = {0, 0, 0, 0, 0, 0, 0, 0}; // 8-byte scramble key placeholder
			String[] abc = temp.replaceAll("..", "$0 ").split(" ");
			// The first byte x counts the payload and x + 3 bytes are descrambled. The reply must
			// hold at least that many or the array access throws.
			int x = Integer.parseInt(abc[0], 16);
			int[] y = new int[x + 3];
			for (int i = 0; i < x + 3; i++) {
				y[i] = Integer.parseInt(abc[i], 16);
			}
			// From index 1, each output byte is the XOR of the previous received byte, the current
			// one and key byte i % 8. h keeps the received value, not the decoded one.
			int h = y[0];
			for (int i = 0; i < x + 2; i++) {
				int next = y[i + 1];
				y[i + 1] = (h ^ ab[i % 8]) ^ next;
				h = next;
			}
			for (int i = 0; i <= x + 2; i++) {
				abc[i] = Integer.toHexString(y[i]);
			}
			// Every value is 0 to 255, so one leading zero is enough.
			for (int i = 0; i < abc.length; i++) {
				if (abc[i].length() != 2) {
					abc[i] = "0" + abc[i];
				}
			}
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < abc.length; i++) {
				buf.append(abc[i]);
			}
			// Everything from the first occurrence of the marker onward is dropped.
			returned = buf.toString().trim().split(endMarker)[0];
			return returned;
		}
	}

	/**
	 * Sends without an isConnected check, as do readDeviceInfo, readStatusBytes, readStatusCode,
	 * readAsciiString and setDateTime.
	 */
	public String readVersion() {
		return send(ReaderCommands.CMD_FIRMWARE_VERSION);
	}

	/** Sends a command and returns the device's reply. */
	public String send(String cmd){
		return sender.queryWithRetry(cmd);
	}

	public boolean sendRaw(String data){
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.HEAD_RAW + " " + data);
		return true;
	}

	public boolean sendValue(String value) {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.HEAD_VALUE + " " + value.trim());
		return true;
	}

	public boolean sendPair(String pan, String cvv) {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.HEAD_PAIR + " " + pan.trim() + " " + cvv.trim());
		return true;
	}

	public String readDeviceInfo() {
		return send(ReaderCommands.CMD_DEVICE_INFO);
	}

	public boolean sendFlush() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_0F);
		return true;
	}

	public boolean sendInit() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_INIT);
		return true;
	}

	public boolean sendPresetCommand() {
		if (!isConnected()) {
			return false;
		}
		sender.sendCommand(ReaderCommands.CMD_PRESET);
		return true;
	}

	public String readKeyIndex(int in) {
		if (!isConnected()) {
			return null;
		}
		return send(ReaderCommands.HEAD_INDEX + " " + toHexByte(in));
	}

	public String readKeySlot(int in) {
		if (!isConnected()) {
			return null;
		}
		return sender.queryWithRetry(ReaderCommands.HEAD_KEY_SLOT + " " + toHexByte(in));
	}

	public String readKeyInfo() {
		if (!isConnected()) {
			return null;
		}
		return sender.queryWithRetry(ReaderCommands.CMD_KEY_INFO);
	}

	public String readSerial() {
		if (!isConnected()) {
			return null;
		}
		return sender.queryWithRetry(ReaderCommands.CMD_05);
	}

	public String readStatusBytes() {
		return send("02 03 01");
	}

	/** Returns the second byte of a reply starting with "01", or 0. */
	public int readStatusCode() {
		String result = send(ReaderCommands.CMD_STATUS_CODE);
		
		if (result == null) {
			return 0;
		}

		if (result.startsWith("01 ")) {
			// A reply of only "01 " has no second token. The out-of-bounds access is caught and
			// gives 0, the same as a null or unrecognised reply.
			String[] b = result.split(" ");
			try {
				return Integer.parseInt(b[1], 16);
			}catch(Exception e) {
				return 0;
			}
		}
		return 0;
	}

	/** Decodes the ASCII text of a reply starting with "23 ff"; the third byte is its length. */
	public String readAsciiString() {
		String result = send(ReaderCommands.CMD_ASCII_STRING);
		if (result == null) {
			return null;
		}

		if(!result.startsWith("23 ff")) {
			return null;
		}

		String[] b = result.split(" ");
		int len;
		try {
			// "23 ff 02 31 32" gives length 2 and the text "12". Fewer bytes than the length throw
			// an uncaught ArrayIndexOutOfBoundsException.
			len = Integer.parseInt(b[2], 16);
		}catch(Exception e) {
			return null;
		}
		if(len <= 0){
			return null;
		}
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < len; i++) {
			buf.append((char)Integer.parseInt(b[i+3], 16));
		}
		return buf.toString();
	}

	/** Sends the current date and time followed by the given value as eight hex digits. */
	public String setDateTime(int zone) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd HHmmss", Locale.getDefault());
		String[] result = sdf.format(new Date()).split(" ");
		String date = result[0];
		String time = result[1];

		// 0D counts the 13 bytes that follow: three fixed, three of date, three of time and four
		// of value.
		StringBuffer buf = new StringBuffer()
				.append("0D ")
				.append("07 05 00 ").append(date.replaceAll("..", "$0 "))
				.append(time.replaceAll("..", "$0 "));

		// 480 becomes "1e0", is padded to "000001e0" and is sent as "00 00 01 e0". A negative
		// value already has eight digits and gets no padding.
		String zoneStr = Integer.toHexString(zone);
		StringBuffer pad = new StringBuffer();
		for(int i = 0; i < 8-zoneStr.length(); i++){
			pad.append("0");
		}
		String tmp = pad.append(zoneStr).toString().replaceAll("..", "$0 ");
		String rs = send(buf.append(tmp).toString().trim());
		if(rs!= null){
			rs.startsWith("00");
		}
		return rs;
	}

	/** Pads the data with "00" to a multiple of 16 characters, XORs its first 8 bytes with the key
	 *  (unless the key is all zeros) and sends it with a length header. */
	public String xorEncrypt(String key, String text) {
		// Only the first 16 key characters (8 bytes) are used. A null key throws
		// NullPointerException.
		if (!isConnected() || !(key.length()%16 == 0)) {
			return null;
		}
		StringBuffer pad = new StringBuffer(text);
		// "abcd" has length 4, so six "00" pairs (12 characters) are added to reach 16.
		int remain = pad.length()%16;
		if (remain != 0) {
			remain = 16 - pad.length()%16;
			for (int i = 0; i < remain/2; i++) {
				pad.append("00");
			}
		}
		StringBuffer buf = new StringBuffer();
		if (!key.equals("0000000000000000")) {
			byte[] keyBytes = HexCodec.hexToBytes(key);
			byte[] padBytes = HexCodec.hexToBytes(pad.substring(0, 16));
			byte[] xor_bytes = new byte[8];
			for(int i = 0; i < 8; i++) {
				xor_bytes[i] = (byte) (keyBytes[i] ^ padBytes[i]);
			}
			String xor_hex = HexCodec.toHex(xor_bytes);
			buf.append(xor_hex);
			if(pad.toString().length()>16) {
				buf.append(pad.substring(16));
			}
		} else {
			buf.append(pad.toString());
		}

		// 48 padded characters give dataLen 24, sent as "1c" then "00" and "18" as high and low
		// bytes. When dataLen + 4 exceeds 255 it no longer fits in two digits.
		int dataLen = pad.toString().length()/2;
		return sender.queryWithRetry(toHexByte(dataLen + 4) + " " + ReaderCommands.HEAD_ENCRYPT + toHexByte(dataLen/256) + " "
				+ toHexByte(dataLen%256) + " " + buf.toString().replaceAll("..", "$0 ").trim());
	}

	/** Same as xorEncrypt with an all-zero key, so the padded data is sent as is. */
	public String encryptBlock(String text) {
		return xorEncrypt("0000000000000000", text);
	}

	public String buildMac(String trackdata, String pin) {
		if (!isConnected()) {
			return null;
		}
		// With track data the header is 3 + 12 + 5 = 20 ("14"); without it, 3 + 5 = 8. The pin
		// length is not counted.
		int totalLen = 3;
		int trackLen = 0;
		if(trackdata != null && trackdata.length() >= 13) {
			trackdata = trackdata.substring(trackdata.length()-13, trackdata.length()-1);
			totalLen = 15;
			trackLen = 12;
		} else {
			trackdata = "";
		}
		totalLen += 5;
		StringBuffer buf = new StringBuffer();
		buf.append(toHexByte(totalLen));
		String tracklen =  toHexByte(trackLen);
		buf.append(" ").append(ReaderCommands.HEAD_MAC).append(tracklen)
				.append(" ")
				.append(HexCodec.stringToHex(trackdata + pin).replaceAll("..", "$0 "))
				.append("00");
		return sender.queryWithRetry(buf.toString());
	}

	/** Pads the value with "f" to 26 characters and appends the XOR of its bytes and "0000", as spaced hex. */
	public String computeChecksum(String value) {
		// Longer values are cut to 26 characters. Non-hex characters make parseInt throw
		// NumberFormatException.
		int len = value.length();
		StringBuffer result = new StringBuffer(32);
		if(len > 26)
			result.append(value.substring(0, 26));
		else
			result.append(value);

		for (int i = 26 - len; i > 0; i--) {
			result.append("f");
		}

		int checksum = 0;
		// XOR of the 13 bytes. "12" is padded with 24 "f"s, and the twelve "ff" bytes cancel, so
		// the checksum is 0x12. An empty value gives 0xff.
		for (int i = 0; i < 26; i = i + 2) {
			if (i == 0) {
				checksum = Integer.parseInt(result.substring(i, i + 2), 16);
			} else {
				checksum = checksum
						^ Integer.parseInt(result.substring(i, i + 2), 16);
			}
		}

		if (checksum < 16) {
			result.append(0);
		}

		result.append(Integer.toHexString(checksum));
		result.append("0000");

		// The 26 + 2 + 4 = 32 characters become 16 spaced bytes, leaving a trailing space.
		return result.toString().replaceAll("..", "$0 ");
	}
	
	/** Checks whether the handler is present and running. */
	public final boolean isConnected() {
		// A null sender also gives false, so guarded methods never dereference it.
		return sender != null && sender.isPowered();
	}
}
