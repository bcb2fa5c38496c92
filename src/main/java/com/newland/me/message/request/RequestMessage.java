/*
 * Empty request entity marked with EntityAnnotation; all behavior comes from SuccessResult.
 */
package com.newland.me.message.request;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class RequestMessage extends SuccessResult {

}
