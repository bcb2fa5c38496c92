/*
 * Connects the card manager's events to the NFC reader-callback path. On detection, if a reader
 * callback is pending, it opens a new CardSession over the manager and fires that callback with a
 * null Tag. It then clears both the reader and status callbacks, so one pending callback fires at
 * most once. Errors and info are only logged.
 */
package app.nfc2;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import pos.card.service.PosCardListener2;
import pos.card.service.PosCardManager;

import static app.nfc2.CardReaderManager.getReaderCallback;
import static app.nfc2.CardReaderManager.setCardSession;
import static app.nfc2.CardReaderManager.setReaderCallback;
import static app.nfc2.CardReaderManager.tag;

public class CardReaderListener implements PosCardListener2 {

    public final CardReaderManager reader;

    public CardReaderListener(CardReaderManager reader) {
        this.reader = reader;
    }

    @Override
    public void onError(PosCardManager pcm, int what, int extra) {
        Log.d(tag(reader), "onError what= " + what + ", extra= " + extra);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onCardDetected(PosCardManager pcm, int category) {
        Log.d(tag(reader), "onCardDetected category=" + category);

        if (getReaderCallback(reader) != null) {
            // The session is stored before the callback runs, so the callback sees the session for
            // this card.
            setCardSession(reader, new CardSession(pcm));
            // A null Tag is passed. The tag callbacks in this package never read their Tag
            // argument.
            getReaderCallback(reader).onTagDiscovered(null);
        }
        // Clearing happens even when no callback was pending, so every detection resets both
        // callbacks.
        setReaderCallback(reader, null);
        reader.setStatusCallback(null);
    }

    @Override
    public void onInfo(PosCardManager pcm, int what, int extra) {
        Log.d(tag(reader), "onInfo what=" + what + ", extra= " + extra);

    }
}
