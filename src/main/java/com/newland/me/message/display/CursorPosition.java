/*
 * Holds a cursor position decoded into x and y through the FieldSpec annotations, and converts it
 * into an lcd Point2 for callers.
 */
package com.newland.me.message.display;

import lcd.Point2;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.Int16Codec;

@EntityAnnotation
public class CursorPosition extends SuccessResult{

	/**
	 * Both coordinates use the 16-bit codec over two bytes, x at offset 0 and y at offset 1, with
	 * no setter in the class.
	 */
	@FieldSpec(type = Int16Codec.class, length = 2, offset = 0, slot = 2, label = "X坐标")
	private int x;
	
	@FieldSpec(type = Int16Codec.class, length = 2, offset = 1, slot = 2, label = "Y坐标")
	private int y;
	/**
	 * @return the position as a point
	 */
	public Point2 toPoint(){
		return new Point2(x, y);
	}
	
	public int getX() {
		return x;
	}

	/**
	 * @return the y
	 */
	public int getY() {
		return y;
	}

}
