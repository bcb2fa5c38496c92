/*
 * Continued result that decodes one setting, the read mode and key option, as a one-byte integer
 * at field offset 0 and returns it from getReadMode.
 */
package com.newland.me.cardreader;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.ContinuedResult;
import codec.IntCodec;

@EntityAnnotation
public class CardReadConfig extends ContinuedResult {

    public static final long VERSION_ID = 7980345612313196552L;
    @FieldSpec(offset = 0, length = 1, slot = 1, type = IntCodec.class, label = "读卡方式及按键")
    private int readMode;

    public int getReadMode() {
        return readMode;
    }

}
