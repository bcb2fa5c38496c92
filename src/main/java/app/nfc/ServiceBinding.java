/*
 * Connection listener for PosServiceReader. It converts the binder into its RemoteService
 * interface on connect and sets the reader's service to null on disconnect, so later reader calls
 * see null.
 */
package app.nfc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ipc.service.ServiceStub;

public class ServiceBinding implements ServiceConnection {
  public final PosServiceReader reader;

  public ServiceBinding(PosServiceReader reader) {
    this.reader = reader;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    reader.service = ServiceStub.asInterface(binder);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    reader.service = null;
  }
}
