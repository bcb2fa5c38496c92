/*
 * Carries the function key as a 1-byte int. It extends ContinuedResult rather than SuccessResult,
 * unlike the other reply types here.
 */
package com.newland.me.device.pin;

import com.newland.mtypex.result.ContinuedResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.IntCodec;

/**
 * 功能键信息
 */
@EntityAnnotation
public class ReturnKeyInfo extends ContinuedResult {
	
	/**
	 * 返回的功能键
	 */
	@FieldSpec(index = 0, maxLen = 1, codec = IntCodec.class,name = "返回的功能键",minLen=1)
	private int returnKey;
	
	/**
	 * 获取功能键
	 * 
	 * @return 功能键
	 */
	public int getReturnKey() {
		// Zero until filled.
		return returnKey;
	}
}
