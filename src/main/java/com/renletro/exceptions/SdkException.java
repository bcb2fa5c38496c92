/*
 * Checked exception with a no-message and a message constructor, so subclasses must be caught or
 * declared.
 */
package com.renletro.exceptions;

/**
 * SDK异常的基类
 *
 */
public class SdkException extends Exception
{
	public SdkException()
	{
		
	}

	public SdkException(String msg)
	{
		super(msg);
	}
}
