/*
 * Card reader that routes searching and APDU transfer through the card service of the
 * ServiceManager2 singleton, plus a PosCardManager for raw exchanges and mode changes. startSearch
 * saves the callback and opens a 60 s detect with an IdCardSearchCallback, which notifies and
 * clears that callback. encode transmits through the service. posDevice is not assigned in this
 * class, so isReady, exchange and setMode rely on it being set from outside.
 */
package app.nfc;

import bluetooth.reader.BtLog;

import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.pos.sdk.utils.PosByteArray;

import app.jsbridge.ServiceManager2;
import app.reader.codec.HexUtil2;

import pos.card.service.PosCardManager;

public class PosCardReader implements CardReader {
  public String tag;
  public PosCardManager posDevice;
  public NfcAdapter.ReaderCallback callback;

  public PosCardReader() {
    this.tag = getClass().getName();
    this.callback = null;
  }

  public static String getTag(PosCardReader reader) {return reader.tag;}

  public static NfcAdapter.ReaderCallback getCallback(PosCardReader reader) {return reader.callback;}

  public static NfcAdapter.ReaderCallback setCallback(PosCardReader reader, NfcAdapter.ReaderCallback cb) {
    reader.callback = cb;
    return cb;
  }

  public byte[] encode(byte[] data) {
    byte[] record = null;
    try {
      new PosByteArray();
      byte[] encodeBytes = ServiceManager2.getInstance().getCardService().transmitApdu(data).c;
      // The extra slot past the response keeps Java's default zero, giving the trailing zero byte;
      // on an exception the method returns null.
      record = new byte[encodeBytes.length+1];
      System.arraycopy(encodeBytes, 0, record, 0, encodeBytes.length);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return record;
  }

  public boolean isSearching() {
    // Re-runs startSearch with the saved callback, so each call opens a new search.
    return startSearch(callback);
  }

  public boolean isReady() {
    int status = posDevice.queryStatus();
    return status == 0;
  }

  public void release() {
    stopSearch();
  }

  public void stopSearch() {

  }

  public boolean startSearch(NfcAdapter.ReaderCallback callback) {
    boolean run = true;
    this.callback = callback;
    try {
      ServiceManager2.getInstance().getCardService().openCardAndDetect(60000, new IdCardSearchCallback(this));
      run = true;
    } catch (Exception e) {
      e.printStackTrace();
      run = false;
    } finally {
      // Returning from finally means the result is false only when openCardAndDetect threw.
      return run;
    }
  }

  public byte[] exchange(byte[] cmd) {
    PosByteArray und = new PosByteArray();
    PosByteArray byteArray = new PosByteArray();
    byte[] res = null;
    try {
      if (posDevice != null) {
        posDevice.transformData(cmd, cmd.length, und, byteArray);
        if (und.c != null) {
          // The output is und.c followed by byteArray.c, so 2 and 3 bytes give 5; when und.c is
          // null, byteArray.c is returned alone.
          res = new byte[und.c.length + byteArray.c.length];
          System.arraycopy(und.c, 0, res, 0, und.c.length);
          System.arraycopy(byteArray.c, 0, res, und.c.length, byteArray.c.length);
        } else {
          res = byteArray.c;
        }
        String response = HexUtil2.formatHex(res, 0, 0, res.length);
        BtLog.log(response);
      }
    } catch (Exception e) {
      BtLog.log(e.getMessage());
      if (res != null) {
        BtLog.log(HexUtil2.formatHex(res, 0, 0, res.length));
      }
      e.printStackTrace();
    }
    return res;
  }

  public void setMode() {
    Bundle bundle = new Bundle();
    bundle.putString("picccard-mode", "h");
    posDevice.sendBundle(bundle);
  }

  public void init() {

  }

  public boolean isConnected() {
    return true;
  }
}
