/*
 * Decodes a two-byte answer code, declared with length and slot both 2, into a PrinterResult
 * through PrinterResultCodec. getPrintResult returns the value as stored.
 */
package com.newland.me.response.printer;

import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.result.SuccessResult;

import app.printer3.PrinterResultCodec;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class PrinterResultData extends SuccessResult {
    @FieldSpec(label = "应答码",
            offset = 0,
            length = 2,
            slot=2,
            type = PrinterResultCodec.class)
    private PrinterResult printResult;

    public PrinterResult getPrintResult() {
        return printResult;
    }
}
