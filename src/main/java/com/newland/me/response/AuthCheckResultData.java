/*
 * Holds an authentication check reply decoded from annotated fields. The first is a two-byte
 * result code mapped to a ResultCode through AuthResultCodeTable. Next comes authentication data
 * declared as 1024 / 4 = 256 bytes with no slot, then an eight-byte check value.
 */
package com.newland.me.response;

import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtypex.result.SuccessResult;

import device.command.AuthResultCodeTable;

import codec.ByteArrayType;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class AuthCheckResultData extends SuccessResult{
    @FieldSpec(label = "认证结果",
            offset = 0,length = 2,slot = 2,
            type = AuthResultCodeTable.class)
    private AuthenticationResult.ResultCode resultCode;

    @FieldSpec(label = "认证数据",
            offset = 1,length = 1024 /4,
            type = ByteArrayType.class)
    private byte[] resultData;

    @FieldSpec(label = "checkValue",
            offset = 2,
            length = 8,
            slot = 8,
            type = ByteArrayType.class)
    private byte[] checkValue;

    public AuthenticationResult.ResultCode getResultCode() {
        return resultCode;
    }

    /**
     * Both array getters return the stored arrays themselves, not copies, so a caller's changes
     * show here. Each getter returns null for a field that was never filled.
     */
    public byte[] getResultData() {
        return resultData;
    }

    public byte[] getCheckValue() {
        return checkValue;
    }
}
