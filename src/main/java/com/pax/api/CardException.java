/*
 * Checked exception for card-reader failures that carries a one-byte code, with the message taken
 * from describeCode when it is built. Codes 0x01 to 0x07 are public constants, while the RPC,
 * null-parameter and not-supported codes stay private.
 */
package com.pax.api;

public class CardException extends Exception{

    /** 无法建立通讯 */
    public static final byte C1_COMMUNICATION_ERROR = (byte) 255;
    /** 通讯超时 */
    public static final byte C2_TIMEOUT_COMMUNICATION = 0x01;
    /**通讯过程中接触卡片异常*/
    public static final byte C3_CARD_REMOVED = 0x02;
    /**校验错误*/
    public static final byte C4_CHECK_ERROR =0x03;
    /**卡座的槽位选择不对*/
    public static final byte C5_CARD_SLOT_SELECTION_ERROR = 0x04;
    /**数据传输过长*/
    public static final byte C6_DATA_SEND_TOO_LONG_ERROR = 0x05;
    /**卡片的协议错误*/
    public static final byte C7_CARD_PROTOCOL_ERROR = 0x06;
    /** 卡片复位失败 */
    public static final byte C8_COMPLETE_PARAM_CONFLICT_ERROR = 0x07;

    /** RPC错误 */
    private static final byte C8_RPC_ERROR = 0x63;
    /** 参数为空类错误 */
    private static final byte C9_NULL_PARAM_ERROR = (byte) 98;
    /** NO SUPPROT */
    private static final byte C10_NOSUPPORT_ERROR = (byte) 100; // 报这个错表示该方法这个设备不支持
	public byte exceptionCode;

    /**
     * Maps a code to its English message; any code that isn't listed, such as 0, gives an empty
     * string rather than null.
     */
    public static String describeCode(byte exceptionCode) {
        switch (exceptionCode) {
		case C1_COMMUNICATION_ERROR:
			return "Cannot establish communication or no power";
		case C2_TIMEOUT_COMMUNICATION:
			return "Communication timeout";
		case C8_RPC_ERROR:
			return "RPC I/O error";
		case C3_CARD_REMOVED:
			return "Card removed during transaction";
		case C4_CHECK_ERROR:
			return "Parity error";
		case C5_CARD_SLOT_SELECTION_ERROR:
			return "Slot selection error";
		case C6_DATA_SEND_TOO_LONG_ERROR:
			return "Data sent too long";
		case C7_CARD_PROTOCOL_ERROR:
			return "Card protocol error";
		case C9_NULL_PARAM_ERROR:
			return "parameter cannot be null";
		case C10_NOSUPPORT_ERROR:
			return "Not Support for this device";
		case C8_COMPLETE_PARAM_CONFLICT_ERROR:
			return "Card reset failure";
		default:
			return "";
		}
    }

    /**
     * The code is kept as given even when it has no message, so callers should branch on
     * exceptionCode rather than on getMessage.
     */
    public CardException(byte exceptionCode) {
        super(describeCode(exceptionCode));
        this.exceptionCode = exceptionCode;
    }

}
