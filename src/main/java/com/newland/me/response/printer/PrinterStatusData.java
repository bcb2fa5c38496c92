/*
 * Decodes a single status byte, with length and slot both 1, into a PrinterStatus through
 * PrinterStatusCodec. getPrinterStatus returns null if the field was never set.
 */
package com.newland.me.response.printer;

import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtypex.result.SuccessResult;

import app.printer3.PrinterStatusCodec;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class PrinterStatusData extends SuccessResult {
    @FieldSpec(label = "获取打印机状态",
            offset = 0,
            length = 1,
            slot = 1,
            type = PrinterStatusCodec.class)
    private PrinterStatus printerStatus;

    public PrinterStatus getPrinterStatus() {
        return printerStatus;
    }
}
