/*
 * SdkException subtype whose two constructors pass an optional message up to SdkException.
 */
package com.renletro.exceptions;

public class ParamSdkException extends SdkException
{
	public ParamSdkException()
	{
		super();
	}
	
	public ParamSdkException(String msg)
	{
		super(msg);
	}
}
