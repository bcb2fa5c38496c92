/*
 * Unlike the other results in this document, this one extends ContinuedResult; it carries one
 * returned function-key byte decoded as an int by IntCodec.
 */
package com.newland.me.message.pin;

import com.newland.mtypex.result.ContinuedResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.IntCodec;

/**
 * 按键信息
 * 
 */
@EntityAnnotation
public class FunctionKeyResult extends ContinuedResult{
	/**
	 * 返回功能键
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 0, slot = 1, label = "返回的功能键")
	private int returnKey;

	public int getReturnKey() {
		return returnKey;
	}
}
