/*
 * Reply to a file read, declared as three annotated fields: a result code over 2 bytes handled by
 * ReadFileResultCodec, a file length over 4 bytes handled by FileLengthCodec, and a content field
 * of length 1024 handled by ByteArrayType.
 */
package com.newland.me.storage;

import com.newland.mtype.module.common.storage.ReadFileResult.ReadFileResultCode;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;
import codec.FileLengthCodec;
import resultcodec.ReadFileResultCodec;

@EntityAnnotation
public class ReadFileResponse extends SuccessResult {

	@FieldSpec(offset = 0, length = 2,slot=2, type = ReadFileResultCodec.class, label = "执行结果")
	private ReadFileResultCode resultCode;
	
	@FieldSpec(offset = 1, length = 4,slot=4, type = FileLengthCodec.class, label = "文件长度")
	private int fileLength;
	
	@FieldSpec(offset = 2, length = 1024, type = ByteArrayType.class, label = "文件内容")
	private byte[] fileContent;

	/**
	 * Stays null if the field was never filled.
	 */
	public ReadFileResultCode getResultCode() {
		return resultCode;
	}

	public int getFileLength() {
		return fileLength;
	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public byte[] getFileContent() {
		return fileContent;
	}

}
