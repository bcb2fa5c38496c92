/*
 * Carries four one-byte font dimensions decoded through FieldSpec annotations and turns them into
 * an lcd.FontSize. The class has no setters, so the values can only come from whatever reads those
 * annotations.
 */
package com.newland.me.message.display;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.IntCodec;

@EntityAnnotation
public class FontSize extends SuccessResult{

	/**
	 * 汉字宽度
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 0, slot = 1, label = "汉字宽度")
	private int chineseCharWidth;
	/**
	 * 汉字高度
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 1, slot = 1, label = "汉字高度")
	private int chineseCharHeight;
	/**
	 * 字符宽度
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 2, slot = 1, label = "字符宽度")
	private int charWidth;
	/**
	 * 字符高度
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 3, slot = 1, label = "字符高度")
	private int charHeight;
	/**
	 * @return the font size
	 */
	public lcd.FontSize toFontSize(){
		// The package prefix is needed because this class is also named FontSize; arguments follow
		// field offsets 0 to 3: Chinese width, Chinese height, then character width and height.
		return new lcd.FontSize(chineseCharWidth , chineseCharHeight, charWidth, charHeight);
	}
	
	/**
	 * @return the chineseCharWidth
	 */
	public int getChineseCharWidth() {
		return chineseCharWidth;
	}

	/**
	 * @return the chineseCharHeight
	 */
	public int getChineseCharHeight() {
		return chineseCharHeight;
	}

	/**
	 * @return the charWidth
	 */
	public int getCharWidth() {
		return charWidth;
	}

	/**
	 * @return the charHeight
	 */
	public int getCharHeight() {
		return charHeight;
	}
}
