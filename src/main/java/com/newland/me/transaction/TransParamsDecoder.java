/*
 * Keeps the transaction data bytes of a reply and decodes them into EmvTransactionData using the
 * codec from TradeDataSetCommand.
 */
package com.newland.me.transaction;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import app.emv.EmvTransactionData;
import com.newland.mtypex.result.SuccessResult;
import emv.command.TradeDataSetCommand;
import codec.ByteArrayType;

/**获取交易数据*/
@EntityAnnotation
public final class TransParamsDecoder extends SuccessResult {

    @FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "交易相关数据")
    private byte[] transData;

	/**获取交易数据*/
    public EmvTransactionData decodeTransParams(EmvTransactionData defaultVal){
        // Decodes afresh on each call. The caller's defaultVal goes to the codec as its third
        // argument.
        return TradeDataSetCommand.getCodec().decode(transData, EmvTransactionData.class, defaultVal);
    }
	
}
