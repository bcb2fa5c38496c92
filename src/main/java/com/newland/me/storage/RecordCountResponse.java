/*
 * Reply giving a count of records, held as an int over 4 bytes handled by RecordCountCodec.
 */
package com.newland.me.storage;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.RecordCountCodec;

@EntityAnnotation
public class RecordCountResponse extends SuccessResult {

	@FieldSpec(offset = 0, length = 4,slot=4, type = RecordCountCodec.class, label = "记录数")
	private int recordCount;

	public int getRecordCount() {
		return recordCount;
	}

}
