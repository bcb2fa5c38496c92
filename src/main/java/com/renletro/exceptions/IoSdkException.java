/*
 * SdkException subtype with no extra members, so callers can catch it separately.
 */
package com.renletro.exceptions;

public class IoSdkException extends SdkException
{
}
