/*
 * Extends ParamSdkException, so any handler catching ParamSdkException also catches this.
 */
package com.renletro.exceptions;

public class StateSdkException extends ParamSdkException
{
	public StateSdkException()
	{
		super();
	}
	
	public StateSdkException(String msg)
	{
		super(msg);
	}
}
