/*
 * Reply to a file pointer query, holding the position decoded from a two-byte integer at field
 * offset 0.
 */
package com.newland.me.file;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.Int16Codec;

@EntityAnnotation
public class GetFilePointerResult extends SuccessResult {

	@FieldSpec(offset = 0, length = 2, slot = 2, type = Int16Codec.class, label = "指针位置")
	int position;

	public int getPosition() {
		return position;
	}

}
