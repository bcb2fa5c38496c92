package com.dralero.mid.exception;

/** A device reply that indicates failure, with the class and instruction codes it names. */
public class DraleroApiException$IndicationException extends DraleroApiException {
	public byte classCode;
	public byte instructionCode;

	public DraleroApiException$IndicationException() {
	}

	public DraleroApiException$IndicationException(byte classCode, byte instructionCode) {
		super("class " + classCode + ", instruction " + instructionCode);
		this.classCode = classCode;
		this.instructionCode = instructionCode;
	}
}
