/*
 * Request that closes an open file by its handle, sent as a two-byte integer; the handle comes
 * from OpenFileResult, and the reply is CloseFileResult.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.Int16Codec;

@TypeMapping(payload = { (byte) 0xC1, 0x02 }, target = CloseFileResult.class)
public class CloseFile extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 2, slot = 2, type = Int16Codec.class, label = "文件句柄")
	public int handle;

	public CloseFile(int handle) {
		super();
		this.handle = handle;
	}
}
