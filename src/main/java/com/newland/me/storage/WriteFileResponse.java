/*
 * Reply to a file write, holding only a WriteFileResultCode over 2 bytes handled by
 * WriteFileResultCodec, which getResultCode returns unchanged.
 */
package com.newland.me.storage;

import com.newland.mtype.module.common.storage.WriteFileResult.WriteFileResultCode;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import resultcodec.WriteFileResultCodec;

@EntityAnnotation
public class WriteFileResponse extends SuccessResult {

	@FieldSpec(offset = 0, length = 2,slot=2, type = WriteFileResultCodec.class, label = "执行结果")
	private WriteFileResultCode resultCode;

	public WriteFileResultCode getResultCode() {
		return resultCode;
	}

}
