package com.newland.me.device.transaction;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;

/**
 * 空交易结果数据
 */
@EntityAnnotation
public final class NullTransaction extends SuccessResult {
}
