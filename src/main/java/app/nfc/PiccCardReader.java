/*
 * Card reader backed by a PiccManager and an IdCardReader. init fetches the PiccManager.
 * startSearch opens it, gets the IdCardReader on first use and hands off to a CardSearchTask, and
 * stopSearch closes it. encode sends commands through the IdCardReader. The static accessors let
 * CardSearchTask read the fields.
 */
package app.nfc;

import bluetooth.reader.SrLog;

import android.nfc.NfcAdapter;

import com.pax.api.PiccException;
import com.pax.idcard.IdCardReader;

import device.PiccManager;

public class PiccCardReader implements CardReader {
  public PiccManager picc;
  public IdCardReader idCardReader;
  public String tag;
  public boolean started;

   public PiccCardReader() {
    this.tag = getClass().getName();
    this.started = false;
  }

  public static PiccManager getPicc(PiccCardReader reader) { return reader.picc; }

  public static IdCardReader getIdCardReader(PiccCardReader reader) {
    return reader.idCardReader;
  }

  public static String getTag(PiccCardReader reader) {
    return reader.tag;
  }

  /**
   * Returns the IdCardReader singleton's device check, which does not test whether a card is
   * present.
   */
  public static boolean hasCard() {
    return IdCardReader.getInstance().isPaxDevice();
  }

  @Override
  public byte[] encode(byte[] data) {
    // The response is copied with a trailing zero byte, so a 10-byte reply becomes 11 bytes;
    // idCardReader is only set by startSearch.
    byte[] encode = idCardReader.sendPiccCmd(data);
    byte[] carry = new byte[encode.length+1];
    System.arraycopy(encode, 0, carry, 0, encode.length);
    carry[encode.length] = (byte)0;
    return carry;
  }

  @Override
  public boolean isSearching() {
    return false;
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void release() {

  }

  @Override
  public void stopSearch() {
    try {
      picc.close();
    } catch (PiccException e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean startSearch(NfcAdapter.ReaderCallback callback) {
    try {
      // On failure, open throws PiccException, which is logged and turns into false without
      // starting the task.
      picc.open();
      if (idCardReader == null) {
        idCardReader = IdCardReader.getInstance();
      }
      launchSearch(callback);
      return true;
    } catch (PiccException e) {
      SrLog.errorTagged(tag, "Picc errCode="+e.exceptionCode);
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public byte[] exchange(byte[] cmd) {
    return new byte[0];
  }

  @Override
  public void setMode() {

  }

  @Override
  public void init() {
    try {
      picc = PiccManager.getInstance();
    } catch (PiccException e) {
      SrLog.errorTagged(tag, "Picc errCode="+e.exceptionCode);
      e.printStackTrace();
    }
  }

  @Override
  public boolean isConnected() {
    return true;
  }

  public void launchSearch(NfcAdapter.ReaderCallback callback) {
    (new CardSearchTask(this, callback)).execute();
  }
}
