/*
 * Request that asks the device whether a named file exists; the name goes in a 128-byte
 * display-string field, and the reply decodes as CheckFileExistsResult.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.DisplayStringCodec;

@TypeMapping(payload = { (byte) 0xC1, 0x08 }, target = CheckFileExistsResult.class)
public class CheckFileExists extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 128, type = DisplayStringCodec.class, label = "文件名称")
	public String name;

	public CheckFileExists(String name) {
		super();
		this.name = name;
	}
}
