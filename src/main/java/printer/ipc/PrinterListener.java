/*
 * Callbacks for printer state changes, errors and print-progress rectangles, each given the
 * reporting client.
 */
package printer.ipc;

public interface PrinterListener {
    void onError(PosPrinterClient2 posPrinterClient2, int what, int extra);

    void onRect(PosPrinterClient2 posPrinterClient2, int x, int y, int lastX, int lastY);

    void onStateChanged(PosPrinterClient2 posPrinterClient2, int what, int extra);
}
