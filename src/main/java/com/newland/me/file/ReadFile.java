/*
 * Request to read from an open file, sending the handle and then the number of bytes wanted, both
 * as two-byte integers; the data comes back in ReadFileResult.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.Int16Codec;

@TypeMapping(payload = { (byte) 0xC1, 0x03 }, target = ReadFileResult.class)
public class ReadFile extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 2, slot = 2, type = Int16Codec.class, label = "文件句柄")
	public int handle;
	@FieldSpec(offset = 1, length = 2, slot = 2, type = Int16Codec.class, label = "读取长度")
	public int length;

	public ReadFile(int handle, int length) {
		super();
		this.handle = handle;
		this.length = length;
	}
}
