/*
 * Empty final entity marked with EntityAnnotation that adds nothing to SuccessResult but a fixed
 * serialization version.
 */
package com.newland.me.message;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public final class MessageBase extends SuccessResult {

    private static final long serialVersionUID = -4351088268290398302L;

}
