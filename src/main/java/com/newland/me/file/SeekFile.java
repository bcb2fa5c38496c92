/*
 * Request that moves the position in an open file, sending the handle and the displacement as
 * two-byte integers and then the offset mode as a one-byte integer, in that order; replies decode
 * as SeekFileResult.
 */
package com.newland.me.file;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.Int16Codec;
import codec.IntCodec;

@TypeMapping(payload = { (byte) 0xC1, 0x05 }, target = SeekFileResult.class)
public class SeekFile extends BaseRequest2 {

	@FieldSpec(offset = 0, length = 2, slot = 2, type = Int16Codec.class, label = "文件句柄")
	public int handle;
	@FieldSpec(offset = 1, length = 2, slot = 2, type = Int16Codec.class, label = "位移数")
	public int offset;
	@FieldSpec(offset = 2, length = 1, slot = 1, type = IntCodec.class, label = "偏移模式")
	public int mode;

	public SeekFile(int handle, int offset, int mode) {
		super();
		this.handle = handle;
		this.offset = offset;
		this.mode = mode;
	}
}
