/*
 * Request that renames a file, sending the old name and then the new name, each in a 128-byte
 * display-string field at offsets 0 and 1; the reply decodes as RenameFileResult.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.DisplayStringCodec;

@TypeMapping(payload = { (byte) 0xC1, 0x09 }, target = RenameFileResult.class)
public class RenameFile extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 128, type = DisplayStringCodec.class, label = "原文件名")
	public String oldName;

	@FieldSpec(offset = 1, length = 128, type = DisplayStringCodec.class, label = "新文件名")
	public String newName;

	public RenameFile(String oldName, String newName) {
		super();
		this.oldName = oldName;
		this.newName = newName;
	}
}
