package printer.ipc;

/**
 * Called on CallbackHandler's looper thread, with its target client as the first argument.
 */
public interface PrinterListener {
    void onError(PosPrinterClient2 posPrinterClient2, int i, int i2);

    void onRect(PosPrinterClient2 posPrinterClient2, int i, int i2, int i3, int i4);

    void onStateChanged(PosPrinterClient2 posPrinterClient2, int i, int i2);
}
