/*
 * Reply to a file length query, decoding the length from an eight-byte integer field at offset 0.
 */
package com.newland.me.file;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.Int64Codec;

@EntityAnnotation
public class GetFileLengthResult extends SuccessResult {

	@FieldSpec(offset = 0, length = 8, slot = 8, type = Int64Codec.class, label = "文件长度")
	int length;

	public int getLength() {
		return length;
	}

}
