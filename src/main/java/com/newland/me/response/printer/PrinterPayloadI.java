/*
 * Result marker with no declared fields beyond its SuccessResult base.
 */
package com.newland.me.response.printer;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class PrinterPayloadI extends SuccessResult {
}
