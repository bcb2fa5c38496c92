/*
 * Holds screen width and height in pixels as 16-bit values, plus a screen type mapped by
 * ScreenTypeMap, and packs all three into an lcd.ScreenInfo.
 */
package com.newland.me.message.display;

import com.newland.mtype.module.common.lcd.ScreenType;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import app.device4.ScreenTypeMap;

import codec.Int16Codec;

@EntityAnnotation
public class ScreenInfo extends SuccessResult{
	/**
	 * 像素宽度
	 */
	@FieldSpec(type = Int16Codec.class, length = 2, offset = 0, slot = 2, label = "像素宽度")
	private int width;
	/**
	 * 像素高度
	 */
	@FieldSpec(type = Int16Codec.class, length = 2, offset = 1, slot = 2, label = "像素高度")
	private int height;
	/**
	 * 液晶屏类型
	 */
	@FieldSpec(type = ScreenTypeMap.class, length = 1, offset = 2, slot = 1, label = "液晶屏类型")
	private ScreenType screenType;
	
	/**
	 * The package prefix is needed because this class shares the ScreenInfo name; arguments follow
	 * the field offsets: width, height, then type.
	 */
	public lcd.ScreenInfo toScreenInfo(){
		return new lcd.ScreenInfo(width, height, screenType);
	}
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public ScreenType getScreenType() {
		return screenType;
	}
}
