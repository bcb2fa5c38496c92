/*
 * Reply to a storage status query; like StorageResultResponse, it holds one StorageResult over one
 * byte handled by StorageResultCodec.
 */
package com.newland.me.storage;

import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import resultcodec.StorageResultCodec;

@EntityAnnotation
public class StorageStatusResponse extends SuccessResult {

	@FieldSpec(offset = 0, length = 1,slot=1, type = StorageResultCodec.class, label = "执行结果")
	private StorageResult result;

	public StorageResult getResult() {
		return result;
	}

}
