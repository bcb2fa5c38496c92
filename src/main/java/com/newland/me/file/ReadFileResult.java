/*
 * Reply to a read request, carrying the bytes read in a byte-array field of up to 1024 bytes.
 */
package com.newland.me.file;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;

@EntityAnnotation
public class ReadFileResult extends SuccessResult {

	@FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "读取的数据")
	byte[] data;

	public byte[] getData() {
		return data;
	}

}
