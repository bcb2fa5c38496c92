package com.newland.me.device.message;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

/**
 * 空消息
 */
@EntityAnnotation
public class EmptyMessage extends SuccessResult {

}
