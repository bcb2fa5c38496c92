package com.newland.me.message.display;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.DisplayStringCodec;
import codec.IntCodec;

/**
 * 获取按键消息返回
 * 
 */
@EntityAnnotation
public class KeyPressResult extends SuccessResult {
	/**
	 * 按下ESC键
	 */
	public final static int KEY_ESC = 0x1B;
	/**
	 * 获取按键超时
	 */
	public final static int KEY_TIMEOUT = 0xFF;
	/**
	 * KEY_CODE_FE
	 */
	public final static int KEY_CODE_FE = 0xFE;
	/**
	 * KEY_CODE_FC
	 */
	public final static int KEY_CODE_FC = 0xFC;
	
	/**
	 * 按键
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 0, slot = 1, label = "返回按键")
	private int keycode;
	/**
	 * 处理码
	 */
	@FieldSpec(type = DisplayStringCodec.class, length = 5, offset = 1, slot = 5, label = "返回的处理码")
	private String eCode;
	/**
     * @return whether the keycode is KEY_ESC
     */
    public boolean isEscKey() {
        // Keycode is a single byte at offset 0; each check compares it with one constant, so at
        // most one of them returns true.
        return keycode == KEY_ESC;
    }

    /**
     * @return whether the keycode is KEY_TIMEOUT
     */
    public boolean isTimeoutKey() {

        // 0xFF is reported as KEY_TIMEOUT rather than as a pressed key.
        return keycode == KEY_TIMEOUT;
    }

    /**
     * @return whether the keycode is KEY_CODE_FE
     */
    public boolean isKeyCodeFE() {

        return keycode == KEY_CODE_FE;
    }

    /**
     * @return whether the keycode is KEY_CODE_FC
     */
    public boolean isKeyCodeFC() {

        return keycode == KEY_CODE_FC;
    }
	/**
	 * @return the eCode
	 */
	public String getErrorCode() {
		// Five-byte code decoded by DisplayStringCodec from offset 1, after the key byte.
		return eCode;
	}
	/**
	 * @return the keycode
	 */
	public int getKeycode() {
	    // Raw code, for values that none of the is checks cover.
	    return keycode;
	}
}
