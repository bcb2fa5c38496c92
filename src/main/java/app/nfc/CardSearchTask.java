/*
 * Polls the PICC reader on an AsyncTask worker thread until a card is detected or 60 seconds pass,
 * then reports the outcome on the main thread. doInBackground reads the reader's PiccManager and
 * IdCardReader through PiccCardReader's static accessors, so PiccCardReader.startSearch must have
 * set both first. finishSearch turns a true result into a callback notification.
 */
package app.nfc;

import bluetooth.reader.SrLog;

import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.pax.api.PiccException;

import device.PiccDetectResult;

public class CardSearchTask extends AsyncTask {
    public final NfcAdapter.ReaderCallback callback;
    public final PiccCardReader reader;

    public CardSearchTask (PiccCardReader reader, NfcAdapter.ReaderCallback callback) {
        this.reader = reader;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(Object... params) {
        try {
            try {
                long startTime = System.currentTimeMillis();
                while (true) {
                    long now = System.currentTimeMillis();
                    // With the 30 ms sleep after each pass, this allows at most about 2000 detect
                    // attempts.
                    boolean searchTimeout = (now-startTime)>=60000;
                    if (searchTimeout) {
                        return false;
                    }
                    SrLog.debugTagged(PiccCardReader.getTag(reader), "searching card...");
                    PiccDetectResult result = PiccCardReader.getPicc(reader).detect(PiccCardReader.getIdCardReader(reader).getDetectMode());
                    // A null result means no card yet, so the loop sleeps and tries again.
                    if (result != null) {
                        SrLog.debugTagged(PiccCardReader.getTag(reader), "CardType="+result.cardType);
                        return true;
                    }
                    SystemClock.sleep(30);
                }
            } catch (PiccException e) {
                SrLog.debugTagged(PiccCardReader.getTag(reader), "Picc errCode="+e.exceptionCode);
                e.printStackTrace();
            }
        } catch (Throwable e) {}
        return false;
    }

    @Override
    public void onPostExecute(Object result) {
        finishSearch((Boolean) result);
    }

    /**
     * The callback is notified with a null tag only when a card was detected, not on timeout or error.
     * Receivers can treat a notification as success.
     */
    public void finishSearch(Boolean result) {
          if (callback != null && Boolean.TRUE.equals(result)) {
            callback.onTagDiscovered(null);
          }
        super.onPostExecute(result);
    }
}
