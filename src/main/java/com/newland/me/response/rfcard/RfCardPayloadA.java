/*
 * Empty annotated result that adds no fields to SuccessResult.
 */
package com.newland.me.response.rfcard;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class RfCardPayloadA extends SuccessResult {

}
