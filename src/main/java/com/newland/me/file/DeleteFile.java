/*
 * Request that deletes a file by name, encoded in a 128-byte display-string field; the device's
 * reply decodes as DeleteFileResult.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.DisplayStringCodec;

@TypeMapping(payload = { (byte) 0xC1, 0x07 }, target = DeleteFileResult.class)
public class DeleteFile extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 128, type = DisplayStringCodec.class, label = "文件名称")
	public String name;

	public DeleteFile(String name) {
		super();
		this.name = name;
	}
}
