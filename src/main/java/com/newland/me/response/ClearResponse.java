/*
 * Response to a clear command; it adds no fields of its own to SuccessResult.
 */
package com.newland.me.response;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class ClearResponse extends SuccessResult {

}
