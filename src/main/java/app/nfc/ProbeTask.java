/*
 * Probes the bound remote service on an AsyncTask worker after a 200 ms pause and reports success
 * through the callback. A card counts as present when the second byte returned by
 * readRandomBytes(60) is positive.
 */
package app.nfc;

import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.RemoteException;

public class ProbeTask extends AsyncTask {
  public final PosServiceReader reader;
  public final NfcAdapter.ReaderCallback callback;

  public ProbeTask(PosServiceReader reader, NfcAdapter.ReaderCallback callback) {
    this.reader = reader;
    this.callback = callback;
  }

  @Override
  public Boolean doInBackground(Object... params) {
    try {
      Thread.sleep(200L);
    } catch (InterruptedException e1) {
      e1.printStackTrace();
    }
    try {
      try {
        byte[] isEnter = (reader.service).readRandomBytes(60);
        byte[] checkArr = {29, 0, 0, 0, 0, 0, 8, 1, 8};
        reader.service.computeCheckValue(checkArr, 2);
        // The byte is signed, so only 0x01 to 0x7F count; values from 0x80 to 0xFF are negative
        // and count as no card.
        return isEnter[1]>0;
      } catch (RemoteException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Throwable e) {}
    return false;
  }

  @Override
  public void onPostExecute(Object result) {
    finishTest((Boolean) result);
  }

  public void finishTest(Boolean success) {
    if (success && callback != null) {
      callback.onTagDiscovered(null);
    }
    super.onPostExecute(success);
  }
}
