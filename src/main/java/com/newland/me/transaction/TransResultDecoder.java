/*
 * Keeps the transaction data bytes of a reply and decodes them into EmvTransactionData with the
 * codec from TagDataCommand, passing null as the third argument.
 */
package com.newland.me.transaction;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import app.emv.EmvTransactionData;
import com.newland.mtypex.result.SuccessResult;
import emv.command.TagDataCommand;
import codec.ByteArrayType;

/**交易数据*/
@EntityAnnotation
public class TransResultDecoder extends SuccessResult {

	public TransResultDecoder(){    
    }

	@FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "交易相关数据")
    private byte[] transData;

	/**解码出交易结果*/
    public EmvTransactionData decodeTransResult(){
        return TagDataCommand.getCodec().decode(transData, EmvTransactionData.class, null);
    }
	
}
