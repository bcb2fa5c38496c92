/*
 * Empty annotated result type whose whole content comes from SuccessResult.
 */
package com.newland.me.response.printer;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class PrinterPayloadF extends SuccessResult {
}
