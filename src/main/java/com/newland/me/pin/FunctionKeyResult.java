/*
 * Holds the function key from a reply as an integer decoded from one byte. Like FunctionKeyReply,
 * it extends ContinuedResult rather than SuccessResult.
 */
package com.newland.me.pin;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.ContinuedResult;
import codec.IntCodec;

/**功能键响应*/
@EntityAnnotation
public class FunctionKeyResult extends ContinuedResult {

    @FieldSpec(offset = 0, slot = 1, length = 1, type = IntCodec.class, label = "返回的功能键")
    private int functionKey;

    public FunctionKeyResult() {  
	}

	/**获取返回的功能键键值*/
    public int getFunctionKey() {
        return functionKey;
    }

}
