/*
 * Reads the card status on discovery and reports both its status and data fields as one string.
 */
package app.nfc2;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import result.ReadStatus;

import static app.nfc2.CardReaderManager.getCardStatus;
import static app.nfc2.CardReaderManager.getListener;

public class ReadPairTagCallback implements NfcAdapter.ReaderCallback {

    public final CardReaderManager reader;

    public ReadPairTagCallback(CardReaderManager reader) {
        this.reader = reader;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // As in ReadInfoTagCallback, the ready check runs but its result does not gate the status
        // read.
        reader.isReaderReady();
        ReadStatus status = getCardStatus(reader);
        // Joins status and data with a colon; status "5" and data "ok" give "5:ok".
        getListener(reader).callback(status.status + ":" + status.data);
    }
}
