/*
 * Reads the card status when a card is discovered and sends only its status field to the listener.
 */
package app.nfc2;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import result.ReadStatus;

import static app.nfc2.CardReaderManager.getCardStatus;
import static app.nfc2.CardReaderManager.getListener;

public class ReadInfoTagCallback implements NfcAdapter.ReaderCallback {

    public final CardReaderManager reader;

    public ReadInfoTagCallback(CardReaderManager reader) {
        this.reader = reader;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        // The readiness result is discarded, so status is read and reported whether or not the
        // reader is ready.
        reader.isReaderReady();
        ReadStatus status = getCardStatus(reader);
        getListener(reader).callback(status.status);
    }
}
