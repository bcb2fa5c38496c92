/*
 * Runs a stored CardCommand on discovery only when the reader reports ready, and passes its result
 * to the listener. Otherwise it sends "-2".
 */
package app.nfc2;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import app.nfc3.CardCommand;

import static app.nfc2.CardReaderManager.getListener;

public class ValidatedTagCallback implements NfcAdapter.ReaderCallback {

    public final CardReaderManager reader;
    public final CardCommand request;

    public ValidatedTagCallback(CardReaderManager reader, CardCommand request) {
        this.reader = reader;
        this.request = request;
    }

    @Override
    public void onTagDiscovered(Tag tag) {

        // Unlike ReadInfoTagCallback and ReadPairTagCallback, this class acts on the isReaderReady
        // result. The command never runs when the reader is not ready.
        if (reader.isReaderReady()){
            getListener(reader).callback(request.execute());
        }
        else{
            // reader not ready
            getListener(reader).callback("-2");
        }

    }
}
