/*
 * Reports the outcome of a PK load as a LoadPKResultCode, which LoadPkResultCodeMap decodes from a
 * two-byte answer code at offset 0. The class has no setter, so the value comes only from
 * annotation-driven decoding.
 */
package com.newland.me.message.pin;

import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import app.pinmap.LoadPkResultCodeMap;

/**
 * 加载PK密钥
 * 
 */
@EntityAnnotation
public class PkLoadResult extends SuccessResult {
     /**
     * 结果码：
     */
    @FieldSpec(type = LoadPkResultCodeMap.class, length = 2, offset = 0, slot = 2, label = "应答码")
    private LoadPKResultCode resultCode;

    public LoadPKResultCode getResultCode() {
        return resultCode;
    }
}
