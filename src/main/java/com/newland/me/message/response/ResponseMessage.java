/*
 * Empty response entity marked with EntityAnnotation; all behavior comes from SuccessResult.
 */
package com.newland.me.message.response;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class ResponseMessage extends SuccessResult {

}
