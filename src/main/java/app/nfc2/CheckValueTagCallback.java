/*
 * Runs two commands on a discovered card and reports "0" only when both yield 1, otherwise "-1".
 * The first command runs through runIntCommand. The second runs through runStringCommand and is
 * parsed as an integer, and it is skipped when the first fails.
 */
package app.nfc2;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import static app.nfc2.CardReaderManager.getListener;
import static app.nfc2.CardReaderManager.runIntCommand;
import static app.nfc2.CardReaderManager.runStringCommand;

public class CheckValueTagCallback implements NfcAdapter.ReaderCallback {

    public final CardReaderManager reader;
    public final String secondKey;
    public final String firstKey;

    public CheckValueTagCallback(CardReaderManager reader, String firstKey, String secondKey) {
        this.reader = reader;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public void onTagDiscovered(Tag tag) {

        // both commands must report 1, otherwise "-1" is returned
        if (runIntCommand(reader, firstKey) != 1) {
            getListener(reader).callback("-1");
            return;
        }
        String result = runStringCommand(reader, secondKey);
        // A null or non-numeric result makes Integer.parseInt throw NumberFormatException, so no
        // "-1" is sent in that case.
        if (Integer.parseInt(result) != 1) {
            getListener(reader).callback("-1");
            return;
        }

        getListener(reader).callback("0");

    }
}
