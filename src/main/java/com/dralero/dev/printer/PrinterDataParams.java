package com.dralero.dev.printer;

/** Print data parameters of the printer service. */
public class PrinterDataParams {

    public enum Align {
        left, center, right
    }
}
