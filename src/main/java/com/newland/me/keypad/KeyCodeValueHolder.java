/*
 * Carries a single key code read as an integer from a one-byte field, set through its @FieldSpec
 * annotation and returned unchanged by getKeyCode.
 */
package com.newland.me.keypad;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.IntCodec;

/**
 * 返回键值对象
 */
@EntityAnnotation
public class KeyCodeValueHolder extends SuccessResult {

    @FieldSpec(offset = 0, slot = 1, length = 1, type = IntCodec.class, label = "键值")
    private int keyCode;            //返回键值

	public KeyCodeValueHolder() {
	}

	/**获取键值*/
    public int getKeyCode() {
        return keyCode;
    }
}
