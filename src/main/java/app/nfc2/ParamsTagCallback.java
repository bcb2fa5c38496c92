/*
 * Holds four string arguments until a card is discovered. It then passes them to executeWithParams
 * in first-to-fourth order and forwards the returned string unchanged to the listener.
 */
package app.nfc2;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import static app.nfc2.CardReaderManager.executeWithParams;
import static app.nfc2.CardReaderManager.getListener;

public class ParamsTagCallback implements NfcAdapter.ReaderCallback {

    public final CardReaderManager reader;
    public final String secondArg;
    public final String firstArg;
    public final String thirdArg;
    public final String fourthArg;

    public ParamsTagCallback(CardReaderManager reader, String firstArg, String secondArg, String thirdArg, String fourthArg) {
        this.reader = reader;
        this.firstArg = firstArg;
        this.secondArg = secondArg;

        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
            // No readiness check or error mapping happens here. Whatever executeWithParams returns
            // is what the listener receives.
            getListener(reader).callback(executeWithParams(reader, firstArg, secondArg, thirdArg, fourthArg));
    }
}
