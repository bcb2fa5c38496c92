/*
 * Keeps one buffer of transaction bytes and offers two views of it, both built with the codec from
 * AidConfigCommand. The views are a single TlvMessage or a list of them.
 */
package com.newland.me.transaction;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import app.emv.TlvMessage;
import com.newland.mtypex.result.SuccessResult;
import emv.command.AidConfigCommand;
import codec.ByteArrayType;

import java.util.List;

/**返回交易相关数据*/
@EntityAnnotation
public final class TransDataDecoder extends SuccessResult {

    @FieldSpec(offset = 0, length = 3096, type = ByteArrayType.class, label = "交易相关数据")
    private byte[] transData;

	/**返回交易数据*/
    public TlvMessage decodeTransData(){
        // Passes null as the codec's third argument, where the other decoders take a caller
        // default.
        return AidConfigCommand.getCodec().decode(transData, TlvMessage.class, null);
    }

	/**返回交易数据*/
    public List decodeTransList(){
        // The list variant passes 1 as its third argument, while TransInfoDecoder passes 2.
        return AidConfigCommand.getCodec().decodeList(transData, TlvMessage.class, 1);
    }

}
