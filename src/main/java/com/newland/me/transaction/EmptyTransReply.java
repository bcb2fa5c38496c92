package com.newland.me.transaction;

import app.device.protocol.EntityAnnotation;
import com.newland.mtypex.result.SuccessResult;

/**空响应*/
@EntityAnnotation
public final class EmptyTransReply extends SuccessResult {
}
