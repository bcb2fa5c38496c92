/*
 * Maps a one-byte menu download reply onto a LoadMenuResult through the LoadMenuResultMap codec.
 */
package com.newland.me.message.display;

import app.device4.LoadMenuResultMap;

import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

@EntityAnnotation
public class MenuLoadResultA extends SuccessResult {

	/**
	 * This is the only declared field and it sits at offset 1; no field takes offset 0.
	 */
	@FieldSpec(type = LoadMenuResultMap.class, length = 1, offset = 1, slot = 1, label = "菜单下载结果")
	private LoadMenuResult loadResult;
	/**
	 * @return the loadResult
	 */
	public LoadMenuResult getLoadResult() {
		return loadResult;
	}
}
