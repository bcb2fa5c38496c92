/*
 * Request that opens a file, carrying the name in a 128-byte display-string field followed by the
 * open mode as a one-byte integer; the reply is OpenFileResult, whose handle later requests use.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.DisplayStringCodec;
import codec.IntCodec;

@TypeMapping(payload = { (byte) 0xC1, 0x01 }, target = OpenFileResult.class)
public class OpenFile extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 128, type = DisplayStringCodec.class, label = "文件名称")
	public String name;
	@FieldSpec(offset = 1, length = 1, slot = 1, type = IntCodec.class, label = "打开模式")
	public int mode;

	public OpenFile(String name, int mode) {
		super();
		this.name = name;
		this.mode = mode;
	}
}
