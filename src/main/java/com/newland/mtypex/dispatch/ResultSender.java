/*
 * Response callback that wraps each response it receives, together with the pending command's
 * label, in a ResultException and posts it to the EventBus returned by getInstance().
 */
package com.newland.mtypex.dispatch;

import com.newland.mtypex.result.DeviceResponse;

public class ResultSender implements ResponseCallback {
    public final Client2 client;
    public final PendingCommand message;
    public final RequestThread requestThread;
    public ResultSender(RequestThread requestThread,Client2 client,PendingCommand message){
        this.requestThread = requestThread;
        this.client = client;
        this.message = message;
    }
    @Override
    public void onResponse(DeviceResponse resp) {
        EventBus.getInstance().post(new ResultException(PendingCommand.getLabel(message), resp));
    }

}
