/*
 * Card reader backed by a bound remote service. init binds with an explicit package and action
 * through a ServiceBinding, which sets service when the connection arrives and clears it on
 * disconnect. startSearch runs a ProbeTask against that service, and encode sends data through
 * computeCheckValue. Binding completes asynchronously, so service stays null until the connection
 * callback runs, and an encode made before then returns null.
 */
package app.nfc;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.RemoteException;

import ipc.service.RemoteService;

public class PosServiceReader implements CardReader {
  public Context context;
  public String tag;
  public boolean bound;
  public ServiceBinding connection;
  public RemoteService service;

  public PosServiceReader(Context context) {
    this.tag = getClass().getName();
    this.bound = false;
    this.context = context;
  }

  public byte[] encode(byte[] data) {
    byte[] encoded = null;
    try {
      try {
        // The response starts with a two-byte little-endian payload length.
        byte[] response = service.computeCheckValue(data, 2);
        // For example, a response starting 0x05 0x01 gives 5 + 1*256 = 261 payload bytes copied
        // from index 2, plus one trailing zero byte.
        int encodedLen = (response[0]&0xFF) + (response[1]&0xFF)*256;
        encoded = new byte[encodedLen+1];
        System.arraycopy(response, 2, encoded, 0, encodedLen);
        encoded[encodedLen] = (byte)0;
      } catch (RemoteException e) {
        e.printStackTrace();
      } catch (Exception e) {
        encoded = null;
        e.printStackTrace();
      }
    } catch (Throwable e) {}
    return encoded;
  }

  public boolean isSearching () {
    return false;
  }
  public boolean isReady () {
    return false;
  }
  public void release () {}
  public void stopSearch () {
    try {
      service.cancel();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
  public boolean startSearch (NfcAdapter.ReaderCallback callback) {
    startCardSearch(callback);
    return true;
  }
  public byte[] exchange (byte[] cmd) {
    return new byte[0];
  }
  public void setMode () {}

  public void bindService() {
    Intent intent = new Intent();
    String pkg = "com.obtatro.yfpos";
    String action = "com.yifeng.aidl";
    intent.setAction(action);
    intent.setPackage(pkg);
    ServiceBinding connection = new ServiceBinding(this);
    this.connection = connection;
    int flag = Context.BIND_AUTO_CREATE;
    // bindService returns whether the system will deliver a connection; it does not mean service
    // is already set.
    bound = context.bindService(intent, connection, flag);
    if (bound) {
      System.out.println("绑定成功");
    } else {
      System.out.println("绑定失败");
    }
  }

  public void init () {
    bindService();
  }

  public boolean isConnected () {
    return true;
  }

  public void startCardSearch (NfcAdapter.ReaderCallback callback) {
    ProbeTask reader = new ProbeTask(this, callback);
    reader.execute();
  }

  public void unbindService() {
    // Does nothing when unbinding already ran or binding was never attempted, because connection
    // is set back to null after unbinding.
    if (connection != null) {
      try {
        context.unbindService(connection);
        System.out.println("解除绑定");
        bound = false;
        connection = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
