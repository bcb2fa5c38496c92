/*
 * Maps a one-byte menu download reply onto a LoadMenuResult, decoded with MenuResultMap.
 */
package com.newland.me.message.display;

import app.device4.MenuResultMap;

import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

@EntityAnnotation
public class MenuLoadResultB extends SuccessResult {

	/**
	 * The single field is placed at offset 1; no field in this class takes offset 0.
	 */
	@FieldSpec(type = MenuResultMap.class, length = 1, offset = 1, slot = 1, label = "菜单下载结果")
	private LoadMenuResult loadResult;
	/**
	 * @return the loadResult
	 */
	public LoadMenuResult getLoadResult() {
		return loadResult;
	}
}
