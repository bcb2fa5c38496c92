/*
 * Logs printer client events under the reader's tag. No state is changed and nothing is reported
 * onward.
 */
package app.nfc2;

import android.util.Log;
import printer.ipc.PosPrinterClient2;

import static app.nfc2.CardReaderManager.tag;

public class PrinterListener implements printer.ipc.PrinterListener {

    public final CardReaderManager reader;

    public PrinterListener(CardReaderManager reader) {
        this.reader = reader;
    }

    @Override
    public void onStateChanged(PosPrinterClient2 ppc, int what, int extra) {
        // State changes are logged at info level under the label "onInfo".
        Log.i(tag(reader), "onInfo: what= " + what + ", extra= " + extra);
    }

    @Override
    public void onRect(PosPrinterClient2 ppc, int x, int y, int lastX, int lastY) {
        // Cursor moves are logged at debug level, with the previous position given as lastX and
        // lastY.
        Log.d(tag(reader), "onCursorChanged: x= " + x + ", y= " + y + ", lastX= " + lastX + ", lastY=" + lastY);
    }

    @Override
    public void onError(PosPrinterClient2 ppc, int what, int extra) {
        // Codes 1 and 2 log the same no-paper message. Any other code logs its raw value, so
        // what=7 gives "PRINTER_ERROR: 7". The extra argument is never logged.
        switch (what) {
            case 1:
                Log.e(tag(reader), "PRINTER_ERROR: PRINTER_ERROR_NO_PAPER");
                break;
            case 2:
                Log.e(tag(reader), "PRINTER_ERROR: PRINTER_ERROR_NO_PAPER");
                break;
            default:
                Log.e(tag(reader), "PRINTER_ERROR: " + what);
                break;
        }
    }
}
