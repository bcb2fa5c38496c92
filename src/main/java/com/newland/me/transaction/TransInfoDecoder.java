/*
 * Keeps one buffer of transaction bytes and decodes it with the codec from CaPublicKeyCommand. It
 * can produce either a single CaPublicKeyConfig or a list of them.
 */
package com.newland.me.transaction;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import app.emv.CaPublicKeyConfig;
import com.newland.mtypex.result.SuccessResult;
import emv.command.CaPublicKeyCommand;
import codec.ByteArrayType;

import java.util.List;

/**返回交易基本信息数据*/
@EntityAnnotation
public final class TransInfoDecoder extends SuccessResult {

    @FieldSpec(offset = 0, length = 3096, type = ByteArrayType.class, label = "交易相关数据")
    private byte[] transData;

	/**返回交易数据*/
    public CaPublicKeyConfig decodeTransInfo(){
        // Passes null as the codec's third argument, so no caller default is supplied.
        return CaPublicKeyCommand.getCodec().decode(transData, CaPublicKeyConfig.class, null);
    }

	/**返回交易基本信息数据*/
    public List decodeTransInfoList(){
        // Passes 2 as the third argument, while TransDataDecoder's list variant passes 1.
        return CaPublicKeyCommand.getCodec().decodeList(transData, CaPublicKeyConfig.class, 2);
    }

}
