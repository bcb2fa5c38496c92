/*
 * Reply carrying one record's content as a single byte array field, declared at offset 4 with
 * length 1024.
 */
package com.newland.me.storage;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

@EntityAnnotation
public class RecordContentResponse extends SuccessResult {

	@FieldSpec(offset = 4, length = 1024, type = ByteArrayType.class, label = "记录内容")
	private byte[] content;

	public byte[] getContent() {
		return content;
	}

}
