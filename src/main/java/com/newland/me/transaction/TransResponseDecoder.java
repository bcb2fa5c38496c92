/*
 * Decodes one buffer of transaction bytes with the codec from TradeTagListCommand. The result can
 * be read as a CardInfo or as EmvTransactionData.
 */
package com.newland.me.transaction;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import app.emv.EmvTransactionData;
import app.emv.CardInfo;
import com.newland.mtypex.result.SuccessResult;
import emv.command.TradeTagListCommand;
import codec.ByteArrayType;

/**返回交易应答数据*/
@EntityAnnotation
public final class TransResponseDecoder extends SuccessResult {

    @FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "交易相关数据")
    private byte[] transData;

	/**返回交易数据*/
    public CardInfo getTransResponse(){
        // Uses null as the codec's third argument, so no caller default is supplied.
        return TradeTagListCommand.getCodec().decode(transData, CardInfo.class, null);
    }

	/**获取交易数据*/
    public EmvTransactionData decodeTransResponse(EmvTransactionData defaultVal){
        // Reads the same bytes as getTransResponse, but into EmvTransactionData. The caller's
        // defaultVal is passed on as the codec's third argument.
        return TradeTagListCommand.getCodec().decode(transData, EmvTransactionData.class, defaultVal);
    }
	
}
