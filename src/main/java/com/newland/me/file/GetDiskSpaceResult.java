/*
 * Reply to a disk space query, decoding unused space at field offset 0 and used space at offset 1,
 * each with the eight-byte integer codec; total space is their sum.
 */
package com.newland.me.file;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.Int64Codec;

@EntityAnnotation
public class GetDiskSpaceResult extends SuccessResult {

	@FieldSpec(offset = 0, length = 8, slot = 8, type = Int64Codec.class, label = "未使用磁盘空间")
	private int unusedSpace;
	@FieldSpec(offset = 1, length = 8, slot = 8, type = Int64Codec.class, label = "使用磁盘空间")
	private int usedSpace;

	public int getUsedSpace() {
		return usedSpace;
	}

	public int getUnusedSpace() {
		return unusedSpace;
	}

	public int getTotalSpace() {
		return usedSpace + unusedSpace;
	}
}
