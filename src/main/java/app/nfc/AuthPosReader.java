/*
 * Card reader that only starts searching once a background expiry check has set authorized. init
 * spawns an AuthCheckTask, which calls checkExpiry to read a server date over HTTP. startSearch
 * then starts IdCardReaderManager with a 60000 ms timeout and an AuthCallback, which stores the
 * detected device and notifies the saved callback. encode forwards commands to that device. The
 * authorized flag is written on the background thread and read in startSearch, so a search started
 * before the check finishes returns false.
 */
package app.nfc;

import bluetooth.reader.SrLog;

import android.content.Context;
import android.nfc.NfcAdapter;

import app.idcard3.IdCard2;
import app.idcard3.IdCardReaderManager;

import java.net.URL;
import java.net.URLConnection;

public class AuthPosReader implements CardReader {
  public static final String TAG = "HuazhirongPosReader";
  public boolean authorized = false;
  /**
   * Compared against the server date after it is divided by 1000, so it is in seconds.
   */
  public static final long EXPIRY_TIME = 1526730000L;
  public IdCard2 device;
  public Context context;
  public NfcAdapter.ReaderCallback callback;

  public  AuthPosReader(Context context) {
    this.context = context;
  }

  public static IdCard2 getDevice(AuthPosReader owner) {
    return owner.device;
  }

  public static void runAuthCheck(AuthPosReader owner) {
    owner.checkExpiry();
  }

  public static IdCard2 setDevice(AuthPosReader owner, IdCard2 device) {
    owner.device = device;
    return device;
  }

  public static NfcAdapter.ReaderCallback getCallback(AuthPosReader owner) {
    return owner.callback;
  }

  @Override
  public byte[] encode(byte[] data) {
    // Needs the device stored by AuthCallback; the response is copied with one extra zero byte
    // appended, so a 2-byte response yields 3 bytes.
    byte[] decoded = device.transmit(data);
    if (decoded != null) {
      byte[] encoded = new byte[decoded.length+1];
      System.arraycopy(decoded, 0, encoded, 0, decoded.length);
      encoded[decoded.length] = (byte)0;
      return encoded;
    }
    return null;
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
    IdCardReaderManager.getInstance().stop();
  }

  @Override
  public boolean startSearch(NfcAdapter.ReaderCallback callback) {
     try {
       // If the expiry check has not finished yet or has failed, nothing starts and the method
       // returns false.
       if (authorized) {
         this.callback = callback;
         IdCardReaderManager.getInstance().start(context, 60000, new AuthCallback(this));
         return true;
       }
     } catch (Exception e) {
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
    AuthCheckTask authTask = new AuthCheckTask(this);
    new Thread(authTask).start();
  }

  @Override
  public boolean isConnected() {
    return true;
  }

  // Compares the server's Date header against the SDK authorization expiry.
  public final void checkExpiry() {
    try {
      URL url = new URL("http://www.baidu.com");
      URLConnection connection = url.openConnection();
      connection.connect();
      // getDate gives milliseconds since the epoch, and dividing by 1000 gives seconds to match
      // EXPIRY_TIME.
      long ts = connection.getDate()/1000;
      SrLog.infoTagged(TAG, ""+ts);
      if (ts > EXPIRY_TIME) {
        authorized = false;
        SrLog.errorTagged(TAG, "授权已过期，请替换新的SDK");
      } else {
        authorized = true;
      }
    } catch (Exception e) {
      authorized = false;
      e.printStackTrace();
    }
  }
}
