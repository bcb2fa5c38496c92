/*
 * Request for the current position within an open file, passing the file handle as a two-byte
 * integer; the reply decodes as GetFilePointerResult.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.Int16Codec;

@TypeMapping(payload = { (byte) 0xC1, 0x0A }, target = GetFilePointerResult.class)
public class GetFilePointer extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 2, slot = 2, type = Int16Codec.class, label = "文件句柄")
	public int handle;

	public GetFilePointer(int handle) {
		super();
		this.handle = handle;
	}
}
