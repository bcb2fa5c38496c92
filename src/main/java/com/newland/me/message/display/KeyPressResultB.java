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
public class KeyPressResultB extends SuccessResult {
	/**
	 * 按下ESC键
	 */
	public final static int KEY_ESC = 0x1B;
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
        // Same layout as KeyPressResult, but only ESC and 0xFC are tested and the keycode has no
        // getter.
        return keycode == KEY_ESC;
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
		// Five-byte code from offset 1, after the key byte.
		return eCode;
	}
	/**
	 * @return the keycode: the index of the item chosen from the menu
	 */
	public int getKeycode() {
		return keycode;
	}
}
