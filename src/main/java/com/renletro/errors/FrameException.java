/*
 * Checked exception with no fields or methods beyond those of Exception.
 */
package com.renletro.errors;

public class FrameException extends Exception
{
}
