/*
 * Keeps the transaction data bytes of a reply and decodes them on demand into EmvTransactionData.
 * The decoding uses the codec that TradeDataCommand supplies.
 */
package com.newland.me.transaction;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import app.emv.EmvTransactionData;
import com.newland.mtypex.result.SuccessResult;
import emv.command.TradeDataCommand;
import codec.ByteArrayType;

/**获取交易数据*/
@EntityAnnotation
public final class ParamsDecoder extends SuccessResult {

	@FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "交易相关数据")
    private byte[] params;

	/**获取交易数据*/
    public EmvTransactionData decodeParams(EmvTransactionData defaultVal){
        // Decodes on every call, not once. The caller's defaultVal is passed through as the
        // codec's third argument.
        return TradeDataCommand.getCodec().decode(params, EmvTransactionData.class, defaultVal);
    }
	
}
