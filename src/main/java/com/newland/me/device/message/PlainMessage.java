/*
 * Field-less result type extending SuccessResult, declared without EntityAnnotation.
 */
package com.newland.me.device.message;

import com.newland.mtypex.result.SuccessResult;

public class PlainMessage extends SuccessResult {


}
