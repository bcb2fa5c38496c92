/*
 * Holds a printer command reply whose two-byte answer code is mapped to a PrinterResult by the
 * PrinterResultCodesAlt codec, not PrinterResultCodes. getPrintResult returns that decoded value.
 */
package com.newland.me.printer;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import app.printer2.PrinterResultCodesAlt;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.result.SuccessResult;

/**打印机命令响应*/
@EntityAnnotation
public class PrinterReplyB extends SuccessResult{
	
	@FieldSpec(offset = 0, length=2, slot=2, type=PrinterResultCodesAlt.class, label = "应答码")
    private PrinterResult printResult;
	
	public PrinterReplyB() {
		
	}

	/**返回打印结果*/
	public PrinterResult getPrintResult() {
		return printResult;
	}

}
