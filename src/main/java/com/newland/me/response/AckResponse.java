/*
 * Response to an acknowledgement; it declares no fields beyond what SuccessResult provides.
 */
package com.newland.me.response;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class AckResponse extends SuccessResult {

}
