/*
 * Keeps up to the declared 1024 bytes of returned data and hands back the stored array unchanged,
 * without decoding or copying it.
 */
package com.newland.me.transaction;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;

/**返回数据*/
@EntityAnnotation
public class ReturnDataHolder extends SuccessResult {

	@FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "返回数据")
	private byte[] data;

	public ReturnDataHolder() {
	}

	/**获取返回数据*/
	public byte[] getData() {
		return data;
	}
	
}
