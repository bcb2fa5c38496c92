/*
 * Builds M1 card and key-management commands as hex text with one space between bytes. A few
 * helpers also send these commands through a CommandSender and parse the reply. Each builder
 * appends fixed header bytes, then a block or key index from toHexByte, then caller data with
 * spaces stripped, and finally regroups the whole string into two-character pairs. The validating
 * builders compare the type argument against the public constants without regard to case, but
 * append it unchanged. The two reading helpers need a reply of at least eleven characters after
 * trimming.
 */
package m1.command;

import app.device5.CommandSender;

/**
 * M1卡Base Command Helper
 */
public final class M1CommandBuilder {

	/**
	 * Password-type codes used by the PIN, key and key-load builders; the validators read these
	 * fields at call time.
	 */
	public static String PWD_TYPE_0A = "0a";

	public static String PWD_TYPE_0B = "0b";

	public static String PWD_TYPE_0C = "0c";
	
	/**
	 * Key families, compared with case-sensitive equals; any other value leaves the three-byte
	 * header out of the key set, query, load, delete, auth and update commands.
	 */
	public static String KEY_TYPE_3DES = "3DES";
	
	public static String KEY_TYPE_DUKPT = "DUKPT";
	
	
	/**
	 * <pre>
	 * 构造PIN校验命令
	 * 0x0A模式 ：0a 04 01 0a nn [data]
	 * 0x0B模式 ：0a 04 01 0b nn [data]
	 * </pre>
	 * @param blocknum
	 * @param type
	 * @param pinBlockData
	 * @return
	 */
	public static String buildPinVerify(int blocknum, String type, String pinBlockData) {
		// The type is checked without regard to case but appended as given, so "0A" puts uppercase
		// digits in the output.
		if(type == null || 
			   (
				!type.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0A) &&
			    !type.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0B)
			   )
		  ) {
			throw new IllegalArgumentException("PWDType must be M1Helper.PWD_TYPE_0A or M1Helper.PWD_TYPE_0B");
		}
		StringBuffer sb = new StringBuffer();
		sb.append("0a0401");
		sb.append(type);
		// Here the type comes before the block number, whereas buildKeyCommand puts the block
		// first. A null pinBlockData throws NullPointerException on the line after this one.
		sb.append(toHexByte(blocknum));
		sb.append(pinBlockData.replaceAll(" ", ""));
		String command = sb.toString();
		// The regex appends a space after every pair and trim drops the last one: block 5, type 0a
		// and data "1122" give "0a 04 01 0a 05 11 22". With an odd length, the last character is
		// left unpaired.
		command = command.replaceAll("..", "$0 ").trim();
		return command;
	}
	
	public static String toHexByte(int n) {
		// Pads only to two digits and never truncates: 5 gives "05", 255 gives "ff", 256 gives
		// "100" and -1 gives "ffffffff", which puts extra characters into the command.
		String hexStr = Integer.toHexString(n);
		if(hexStr.length() == 1) {
			hexStr = "0" + hexStr;
		}
		return hexStr;
	}
	
	    /**
	     * Four fixed-length bytes: header 03 04 05 plus the block number.
	     */
	    public static String buildQueryKeyCommand( int blocknum){
	    	StringBuffer sb = new StringBuffer();
			sb.append("03");
			sb.append("04");
			sb.append("05");
			sb.append(toHexByte(blocknum));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
	       
	    }
	    /**
	     * Same layout as the key query, with function byte 02; dumpAllBlocks and readBlock send
	     * this command.
	     */
	    public static String buildReadBlockCommand( int blocknum){
	    	StringBuffer sb = new StringBuffer();
			sb.append("03");
			sb.append("04");
			sb.append("02");
			sb.append(toHexByte(blocknum));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
	    }

		/**
		 * <pre>
		 * 构造M1卡的默认密钥校验命令
		 * type = 0c
		 * pin block = 00 00 00 00 00 00
		 * 注意：buildKeyCommand 不接受 0c，此处按相同格式直接构造命令
		 * </pre>
		 * @param blocknum
		 * @return
		 */
		public static String buildDefaultKeyCommand(int blocknum) {
			// Block 4 gives "0a 04 07 04 0c 00 00 00 00 00 00", the buildKeyCommand layout with
			// six zero bytes as key data.
			return ("0a0407" + toHexByte(blocknum) + PWD_TYPE_0C + "000000000000").replaceAll("..", "$0 ").trim();
		}

		/**
		 * <pre>
		 * 构造M1卡的PIN Block校验命令
		 * 0x0A模式 ：0a 04 07 nn 0a [data]
		 * 0x0B模式 ：0a 04 07 nn 0b [data]
		 * </pre>
		 * @param blocknum
		 * @param type
		 * @param pinBlockData
		 * @return
		 */
		public static String buildKeyCommand(int blocknum, String type, String pinBlockData) {
			if(type == null || 
				   (
					!type.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0A) &&
				    !type.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0B)
				   )
			  ) {
				throw new IllegalArgumentException("PWDType must be M1Helper.PWD_TYPE_0A or M1Helper.PWD_TYPE_0B");
			}
			StringBuffer sb = new StringBuffer();
			sb.append("0a");
			sb.append("04");
			sb.append("07");
			sb.append(toHexByte(blocknum));
			// The block number comes before the type here, unlike buildPinVerify.
			sb.append(type);
			sb.append(pinBlockData.replaceAll(" ", ""));
			String command = sb.toString();
			command = command.replaceAll("..", "$0 ").trim();
			return command;
		}

		/**
		 * 启用命令
		 * @return
		 */
		public static String buildEnableCommand() {
			return "03 04 0b 01";
		}

		/**
		 * 禁用命令
		 * @return
		 */
		public static String buildDisableCommand() {
			return "03 04 0b 00";
		}

		/**
		 * <pre>
		 * 块减值参数命令
		 * amount 按无符号 32 位处理
		 * </pre>
		 * @param blocknum
		 * @param amount
		 * @return
		 */
		public static String buildDecrementCommand(int blocknum, int amount) {
			StringBuffer sb = new StringBuffer();
			sb.append("07");
			sb.append("04");
			sb.append("04");
			sb.append(toHexByte(blocknum));
			// Integer.toHexString treats the int as unsigned, so -1 gives "ffffffff"; an odd digit
			// count gets one leading zero.
			String amt = Integer.toHexString(amount);
			int amtLen = amt.length();
			if((amtLen % 2) != 0) {
				amt = "0" + amt;
				amtLen++;
			}
			for(int i = 0; i < amtLen; i+=2){
				sb.append(amt.substring(i,i+2));
			}
			// Zeros are appended on the right, not prefixed: amount 0x1234 gives "1234" and then
			// "0000", so the value field reads 12 34 00 00, and amount 5 gives 05 00 00 00.
			if(amtLen < 8) {
				for(int i = 0; i < (8-amtLen); i++){
					sb.append("0");
				}
			}
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * <pre>
		 * 块加值参数命令
		 * amount 按无符号 32 位处理
		 * </pre>
		 * @param blocknum
		 * @param isAutoTransfer
		 * @param amount
		 * @return
		 */
		public static String buildIncrementCommand(int blocknum, boolean isAutoTransfer, int amount) {
			StringBuffer sb = new StringBuffer();
			sb.append("08");
			sb.append("04");
			sb.append("06");
			// The auto-transfer flag byte comes before the block number, a byte the decrement
			// layout does not have.
			sb.append(isAutoTransfer ? "01" : "00");
			sb.append(toHexByte(blocknum));
			String amt = Integer.toHexString(amount);
			int amtLen = amt.length();
			if((amtLen % 2) != 0) {
				amt = "0" + amt;
				amtLen++;
			}
			for(int i = 0; i < amtLen; i+=2){
				sb.append(amt.substring(i,i+2));
			}
			// Same right-side zero fill as in buildDecrementCommand.
			if(amtLen < 8) {
				for(int i = 0; i < (8-amtLen); i++){
					sb.append("0");
				}
			}
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * 块写参数命令
		 * @param blocknum
		 * @param blockData
		 * @return
		 */
		public static String buildWriteBlockCommand(int blocknum, String blockData) {
			StringBuffer sb = new StringBuffer();
			sb.append("13");
			sb.append("04");
			sb.append("03");
			sb.append(toHexByte(blocknum));
			// The data is appended with spaces removed and its length is not checked;
			// tryWriteBlock pads it to 16 bytes before calling here.
			sb.append(blockData.replaceAll(" ", ""));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * 扇区验证命令
		 * @param blocknum
		 * @param authKeyType
		 * @param authKey
		 * @param serialnumDataType
		 * @param serialnumData
		 * @return
		 */
		public static String buildAuthCommand(int blocknum, String authKeyType, String authKey, String serialnumDataType, String serialnumData) {
			// No argument is validated: a null key or serial data throws NullPointerException, and
			// the type strings are appended as given.
			StringBuffer sb = new StringBuffer();
			sb.append("11");
			sb.append("04");
			sb.append("09");
			sb.append(toHexByte(blocknum));
			sb.append(authKeyType);
			sb.append(authKey.replaceAll(" ", ""));
			sb.append(serialnumDataType);
			sb.append(serialnumData.replaceAll(" ", ""));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * <pre>
		 * 构造M1卡的默认密钥写命令
		 * </pre>
		 * @param pwdType
		 * @param passwordGroup
		 * @return
		 */
		public static String buildDefaultKeyWriteCommand(int pwdType, String passwordGroup) {
			// Delegates with type 0c and six zero bytes as the key; pwdType becomes the byte right
			// after the 3a 04 08 header.
			return M1CommandBuilder.buildKeyWriteCommand(pwdType, PWD_TYPE_0C, "000000000000", passwordGroup);
		}

		/**
		 * <pre>
		 * 构造密钥写命令
		 * </pre>
		 * @param pwdType
		 * @param passwordType
		 * @param key
		 * @param zeroBlocks
		 * @return
		 */
		public static String buildKeyWriteCommand(int pwdType, String passwordType, String key, String zeroBlocks) {
			StringBuffer sb = new StringBuffer();
			sb.append("3a");
			sb.append("04");
			sb.append("08");
			// pwdType goes through toHexByte, so values above 255 take more than two hex digits.
			sb.append(toHexByte(pwdType));
			sb.append(passwordType);
			sb.append(key.replaceAll(" ", ""));
			sb.append(zeroBlocks.replaceAll(" ", ""));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * Dump 所有可读块
		 * @param tool
		 * @return
		 */
		public static String dumpAllBlocks(final CommandSender tool) {
			StringBuffer logBuffer = new StringBuffer();
			String commandbuffer,
			       execResult;
			// Reads blocks 0 through 0x2C inclusive, 45 reads, with a 100 ms pause after each.
			for(int outerBlockNum = 0; outerBlockNum <= 0x2C; outerBlockNum++) {
				commandbuffer = M1CommandBuilder.buildReadBlockCommand(outerBlockNum);
				execResult = tool.send(commandbuffer);
				execResult = execResult.trim();
				// Keeps the first 11 characters of the trimmed reply, which is four
				// space-separated bytes in the form "xx xx xx xx". A null reply, or one shorter
				// than 11 characters, throws and ends the dump.
				String tx = execResult.substring(0, 11);
				logBuffer.append(outerBlockNum + "_Block:" + tx + "\n");
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// The interrupted status is restored and the dump stops, returning the blocks
					// read so far.
					e.printStackTrace();
					Thread.currentThread().interrupt();
					break;
				}
			}
			return logBuffer.toString();
		}

		/**
		 * 读指定Block
		 * @param tool
		 * @param blocknum
		 * @return
		 */
		public static String readBlock(final CommandSender tool, int blocknum) {
			String commandbuffer = M1CommandBuilder.buildReadBlockCommand(blocknum);
			// Same parsing as one pass of dumpAllBlocks, without the pause.
			return tool.send(commandbuffer).trim().substring(0, 11);
		}

		/**
		 * 设置密钥命令
		 * @param keyType
		 * @param keyIndex
		 * @param keyDuft
		 * @param keyContent
		 * @return
		 */
		public static String buildKeySetCommand(String keyType, int keyIndex, String keyDuft, String keyContent) {
			// Only 0a and 0b pass here; the key type must be exactly 3DES or DUKPT to get a
			// header.
			if(keyDuft == null || 
					   (
						!keyDuft.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0A) && 
						!keyDuft.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0B)
					   )
				  ) {
					throw new IllegalArgumentException("PWDType must be M1Helper.PWD_TYPE_0A or M1Helper.PWD_TYPE_0B");
			}
			StringBuffer sb = new StringBuffer();
			if (KEY_TYPE_3DES.equals(keyType)) {
				sb.append("0c");
				sb.append("04");
				sb.append("11");
			} else if (KEY_TYPE_DUKPT.equals(keyType)) {
				sb.append("0c");
				sb.append("04");
				sb.append("21");
			}
			// In this command the password flag comes before the key index, the reverse of
			// buildLoadKeyCommand.
			sb.append(keyDuft);
			sb.append(toHexByte(keyIndex));
			sb.append(keyContent.replaceAll(" ", ""));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * 密钥查询命令
		 * @param keyType
		 * @param keyIndex
		 * @return
		 */
		public static String buildKeyQueryCommand(String keyType, int keyIndex) {
			// With an unknown key type the result is just the index byte, for example "07" for
			// index 7.
			StringBuffer sb = new StringBuffer();
			if (KEY_TYPE_3DES.equals(keyType)) {
				sb.append("03");
				sb.append("04");
				sb.append("12");
			} else if (KEY_TYPE_DUKPT.equals(keyType)) {
				sb.append("03");
				sb.append("04");
				sb.append("22");
			}
			sb.append(toHexByte(keyIndex));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * 设置加密PIN命令
		 * @param keyType
		 * @param keyIndex
		 * @return
		 */
		public static String buildSetPinCommand(String keyType, int keyIndex) {
			// Uses flag 0c with a fixed eight-byte data value.
			return buildLoadKeyCommand(keyType, keyIndex, PWD_TYPE_0C, "da b1 77 d1 9a 68 0b e2");
		}

		/**
		 * 写密钥命令
		 * @param keyType
		 * @param keyIndex
		 * @param keyPwdFlag
		 * @param pwdData
		 * @return
		 */
		public static String buildLoadKeyCommand(String keyType, int keyIndex, String keyPwdFlag, String pwdData) {
			// Unlike the other validators, this one accepts 0c as well as 0a and 0b.
			if(keyPwdFlag == null || 
				!keyPwdFlag.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0A) && 
				!keyPwdFlag.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0B) && 
				!keyPwdFlag.equalsIgnoreCase(M1CommandBuilder.PWD_TYPE_0C)) {
				throw new IllegalArgumentException("PWDType must be M1Helper.PWD_TYPE_0A or M1Helper.PWD_TYPE_0B");
			}
			StringBuffer sb = new StringBuffer();
			if (KEY_TYPE_3DES.equals(keyType)) {
				sb.append("0c");
				sb.append("04");
				sb.append("17");
			} else if (KEY_TYPE_DUKPT.equals(keyType)) {
				sb.append("0c");
				sb.append("04");
				sb.append("27");
			}
			sb.append(toHexByte(keyIndex));
			sb.append(keyPwdFlag);
			sb.append(pwdData.replaceAll(" ", ""));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * No flag validation; the layout is header, index byte and the stripped pwdData.
		 */
		public static String buildKeyDeleteCommand(String keyType, int keyIndex, String pwdData) {
			StringBuffer sb = new StringBuffer();
			if (KEY_TYPE_3DES.equals(keyType)) {
				sb.append("13");
				sb.append("04");
				sb.append("13");
			} else if (KEY_TYPE_DUKPT.equals(keyType)) {
				sb.append("13");
				sb.append("04");
				sb.append("23");
			}
			sb.append(toHexByte(keyIndex));
			sb.append(pwdData.replaceAll(" ", ""));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		/**
		 * 密钥认证命令
		 * @param keyType
		 * @param keyIndex
		 * @param pwdType
		 * @param pwdData
		 * @param cardType
		 * @param cardData
		 * @return
		 */
		public static String buildKeyAuthCommand(String keyType, int keyIndex, String pwdType, String pwdData, String cardType, String cardData) {
			// The type strings are appended without validation.
			StringBuffer sb = new StringBuffer();
			if (KEY_TYPE_3DES.equals(keyType)) {
				sb.append("15");
				sb.append("04");
				sb.append("19");
			} else if (KEY_TYPE_DUKPT.equals(keyType)) {
				sb.append("15");
				sb.append("04");
				sb.append("29");
			}
			sb.append(toHexByte(keyIndex));
			sb.append(pwdType);
			sb.append(pwdData.replaceAll(" ", ""));
			sb.append(cardType);
			sb.append(cardData.replaceAll(" ", ""));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		public static String buildKeyUpdateCommand(String keyType, int keyIndex, String pwdData) {
			// The caller's pwdData is passed as the cardData argument, after flag 0c and the same
			// fixed eight bytes that buildSetPinCommand uses.
			return buildKeyUpdateFull(keyType, keyIndex, PWD_TYPE_0C, "da b1 77 d1 9a 68 0b e2", pwdData);
		}

		/**
		 * Layout: header 3c 04 18 or 3c 04 28, index, type, then the two data strings back to back
		 * with no separator or length byte.
		 */
		public static String buildKeyUpdateFull(String keyType, int keyIndex, String pwdType, String pwdData, String cardData) {
			StringBuffer sb = new StringBuffer();
			if (KEY_TYPE_3DES.equals(keyType)) {
				sb.append("3c");
				sb.append("04");
				sb.append("18");
			} else if (KEY_TYPE_DUKPT.equals(keyType)) {
				sb.append("3c");
				sb.append("04");
				sb.append("28");
			}
			sb.append(toHexByte(keyIndex));
			sb.append(pwdType);
			sb.append(pwdData.replaceAll(" ", ""));
			sb.append(cardData.replaceAll(" ", ""));
			String commondStr = sb.toString();
			commondStr = commondStr.replaceAll( "..", "$0 ").trim();
			return commondStr;
		}

		public static boolean tryWriteBlock(final CommandSender tool, int blocknum, String blockData) {
			String blockContent = blockData.trim().replaceAll(" ", "");
			// Shorter data is padded on the right with zeros to 32 hex digits, 16 bytes, so "1122"
			// gets 28 zeros added. Longer data gives a negative count, so the loop does nothing
			// and the data is sent as is.
			if(blockContent.length() != 32) {
				final int ziLen = 32 - blockContent.length();
				for(int i = 0; i < ziLen; i++) {
					blockContent += "0";
				}
			}
			// Spaces are put back here only to be stripped again inside buildWriteBlockCommand.
			String command = M1CommandBuilder.buildWriteBlockCommand(blocknum, blockContent.replaceAll("..", "$0 ").trim());
			String commandResult = tool.send(command);
			// Success means only that the reply is non-null; its content is not examined.
			return commandResult != null;
		}
}
