/*
 * Empty annotated result type with no decoded fields of its own.
 */
package com.newland.me.device.message;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class BaseMessage extends SuccessResult {

}
