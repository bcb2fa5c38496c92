/*
 * Reply to an open request, holding the file handle decoded at field offset 0 with the 16-bit
 * integer codec.
 */
package com.newland.me.file;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.Int16Codec;

@EntityAnnotation
public class OpenFileResult extends SuccessResult {

	@FieldSpec(offset = 0, length = 1, type = Int16Codec.class, label = "文件句柄")
	int handle;

	public int getHandle() {
		return handle;
	}

}
