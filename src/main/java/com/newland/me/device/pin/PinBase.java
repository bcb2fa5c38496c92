/*
 * Empty annotated result type declaring no fields of its own.
 */
package com.newland.me.device.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class PinBase extends SuccessResult {
}
