/*
 * Relays binder events to BelveVelManager.dispatch: a single event string goes out as message type
 * 1 with argument 0, and an entry list with its count goes out as type 0.
 */
package device.service;

import android.os.RemoteException;

import java.util.List;

import belvevel.EventCallbackStub;

public class BelveVelCallbackAdapter extends EventCallbackStub {

    public final BelveVelManager owner;

    public BelveVelCallbackAdapter(BelveVelManager gw) {
        super();
        owner = gw;
    }

    @Override
    public void onEventMessage(String eventInfo) throws RemoteException {
        BelveVelManager.dispatch(owner, 1, eventInfo, 0);
    }

    @Override
    public void onEventList(List entries, int count) throws RemoteException {
        BelveVelManager.dispatch(owner, 0, entries, count);
    }
}
