package com.newland.me.device.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

/**
 * 空PIN
 */
@EntityAnnotation
public class EmptyPin extends SuccessResult {
}
