/*
 * Reply to a file-existence check, decoding a one-byte boolean at field offset 0 that isExists
 * returns.
 */
package com.newland.me.file;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.BooleanCodec;

@EntityAnnotation
public class CheckFileExistsResult extends SuccessResult {

	@FieldSpec(offset = 0, length = 1, type = BooleanCodec.class, label = "文件存在标志")
	boolean exists;

	public boolean isExists() {
		return exists;
	}

}
