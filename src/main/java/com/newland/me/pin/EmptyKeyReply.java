package com.newland.me.pin;

import app.device.protocol.EntityAnnotation;
import com.newland.mtypex.result.SuccessResult;

/**
 * 空响应
 */
@EntityAnnotation
public class EmptyKeyReply extends SuccessResult {
}
