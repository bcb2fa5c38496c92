/*
 * Common contract for card reader backends: init prepares the hardware, startSearch reports a
 * found card through the NfcAdapter.ReaderCallback, and encode or exchange send raw command bytes.
 */
package app.nfc;

import android.nfc.NfcAdapter;

public abstract interface CardReader {
  public abstract byte[] encode(byte[] data);

  public abstract boolean isSearching();

  public abstract boolean isReady();

  public abstract void release();

  public abstract void stopSearch();

  public abstract boolean startSearch(NfcAdapter.ReaderCallback callback);

  public abstract byte[] exchange(byte[] cmd);

  public abstract void setMode();

  public abstract void init();

  public abstract boolean isConnected();
}
