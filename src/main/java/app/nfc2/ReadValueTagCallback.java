/*
 * Runs one string command keyed by the stored key on discovery and forwards its result unchanged
 * to the listener.
 */
package app.nfc2;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import static app.nfc2.CardReaderManager.getListener;
import static app.nfc2.CardReaderManager.runStringCommand;

public class ReadValueTagCallback implements NfcAdapter.ReaderCallback {

    public final CardReaderManager reader;
    public final String key;

    public ReadValueTagCallback(CardReaderManager reader, String key) {
        this.reader = reader;
        this.key = key;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // There is no ready check and no error mapping, so a null result reaches the listener as
        // null.
        String result = runStringCommand(reader, key);
        getListener(reader).callback(result);
    }
}
