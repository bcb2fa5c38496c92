package com.newland.mtypex.dispatch;

import com.newland.mtypex.result.DeviceResponse;
import codec.CompleteListener;

public class WaiterCallback implements CompleteListener {

    public final ConnectionManager owner;
    public final PendingRequest request;
    public final int serialId;

    public WaiterCallback(ConnectionManager owner, PendingRequest request, int serialId) {
        this.owner = owner;
        this.request = request;
        this.serialId = serialId;
    }

    @Override
    public void onComplete(boolean error, DeviceResponse result) {
        request.complete(error, result);
        // Only a final reply drops the entry from the pending map; after a continued one it stays
        // registered under its serial id.
        if (!error) {
            ConnectionManager.getPendingRequests(owner).remove(serialId);
        }
    }
}
