/*
 * Final annotated result type carrying no fields of its own.
 */
package com.newland.me.device.transaction;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public final class PlainTransaction extends SuccessResult {
}
