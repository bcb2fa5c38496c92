/*
 * Passes PrinterResult.class and eleven two-byte character codes to the EnumByteCodec constructor
 * and adds no other logic.
 */
package app.printer2;

import enumcodec.EnumByteCodec;

import com.newland.mtype.module.common.printer.PrinterResult;

public class PrinterResultCodesAlt extends EnumByteCodec {

    public PrinterResultCodesAlt() {
        // These entries, and their order, are identical to PrinterResultCodes, so the two classes
        // stay interchangeable only while both tables are edited together.
        super(PrinterResult.class,
                new byte[][]{
                        new byte[]{(byte) '0', (byte) '0'},
                        new byte[]{(byte) '0', (byte) '1'},
                        new byte[]{(byte) '0', (byte) '2'},
                        new byte[]{(byte) '0', (byte) '4'},
                        new byte[]{(byte) '0', (byte) '8'},

                        new byte[]{(byte) '4', (byte) '0'},
                        new byte[]{(byte) '8', (byte) '0'},
                        new byte[]{(byte) '4', (byte) '1'},
                        new byte[]{(byte) '4', (byte) '2'},
                        new byte[]{(byte) '4', (byte) '3'},
                        new byte[]{(byte) '3', (byte) '5'},
                }
        );
    }
}
