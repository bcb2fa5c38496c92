/*
 * Request for a file's length, addressed by name in a 128-byte display-string field rather than by
 * handle; replies decode as GetFileLengthResult.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.DisplayStringCodec;

@TypeMapping(payload = { (byte) 0xC1, 0x06 }, target = GetFileLengthResult.class)
public class GetFileLength extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 128, type = DisplayStringCodec.class, label = "文件名称")
	public String name;

	public GetFileLength(String name) {
		super();
		this.name = name;
	}
}
