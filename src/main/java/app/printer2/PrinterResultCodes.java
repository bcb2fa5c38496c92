/*
 * Passes PrinterResult.class and a table of eleven two-byte codes, each made of two character
 * bytes, to the EnumByteCodec constructor; the class adds no other logic.
 */
package app.printer2;

import enumcodec.EnumByteCodec;

import com.newland.mtype.module.common.printer.PrinterResult;

public class PrinterResultCodes extends EnumByteCodec {

    public PrinterResultCodes() {
        // A new table is built for each instance; PrinterResultCodesAlt holds an identical table,
        // so the two classes behave alike only while both tables match.
        super(PrinterResult.class,
                new byte[][] {
                        new byte[] {(byte) '0', (byte) '0'},
                        new byte[] {(byte) '0', (byte) '1'},
                        new byte[] {(byte) '0', (byte) '2'},
                        new byte[] {(byte) '0', (byte) '4'},
                        new byte[] {(byte) '0', (byte) '8'},

                        new byte[] {(byte) '4', (byte) '0'},
                        new byte[] {(byte) '8', (byte) '0'},
                        new byte[] {(byte) '4', (byte) '1'},
                        new byte[] {(byte) '4', (byte) '2'},
                        new byte[] {(byte) '4', (byte) '3'},
                        new byte[] {(byte) '3', (byte) '5'},
                }
        );
    }


}
