/*
 * Holds an authentication reply: a two-byte result code mapped to AuthenticationResult.ResultCode
 * through AuthResultCodeMap, followed by authentication data declared as 1024 / 4 = 256 bytes.
 */
package com.newland.me.response;

import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtypex.result.SuccessResult;

import device.command.AuthResultCodeMap;

import codec.ByteArrayType;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class AuthResultData extends SuccessResult{
    @FieldSpec(label = "认证结果",
            offset = 0,length = 2,slot = 2,
            type = AuthResultCodeMap.class)
    private AuthenticationResult.ResultCode resultCode;

    /**
     * No slot is given here, unlike the result code above, whose slot equals its length of 2.
     */
    @FieldSpec(label = "认证数据",
            offset = 1,length = 1024 / 4,
            type = ByteArrayType.class)
    private byte[] resultData;

    public AuthenticationResult.ResultCode getResultCode() {
        return resultCode;
    }

    public byte[] getResultData() {
        return resultData;
    }
}
