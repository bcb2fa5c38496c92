/*
 * Thread that sends one pending command over the client's connection and hands a response back to
 * the command through deliverResponse. A ResultSender callback is attached only when the command
 * has a label; otherwise sendAsync receives a null callback. An exception other than an interrupt
 * marks the connection broken, stores the error on the client, and becomes a failed response.
 */
package com.newland.mtypex.dispatch;

import com.newland.mtypex.result.DeviceResponse;

/**
 * 请求线程
 */

public class RequestThread extends Thread{
    public final Client2 client;
    public final PendingCommand message;
    public ResponseCallback callback;
    public RequestThread(Client2 client,PendingCommand message){
        this.client = client;
        this.message = message;
        if(PendingCommand.getLabel(this.message)!=null){
            this.callback = new ResultSender(this,client,message);
        }
    }

    @Override
    public void run() {
        // With no command there is nothing to send and nothing to deliver to, so the thread ends
        // at once.
        if(message == null){
            return;
        }
        DeviceResponse ret = null;
        try {
            if(ClientContext.getLogger(client.context).isDebugEnabled()){
                ClientContext.getLogger(client.context).debug("start send innerMessage!");
            }
            ret = Client2.getConnection(client).sendAsync(PendingCommand.getChannel(message),callback,PendingCommand.getTimeoutMillis(message));
            if(ClientContext.getLogger(client.context).isDebugEnabled()){
                ClientContext.getLogger(client.context).debug("send innerMessage finished!");
            }
        } catch (InterruptedException e) {
            // interrupted: handled below as a null response
        }catch (Exception e){
            ClientContext.getLogger(client.context).error("send request meet error!,connection should be closed!", e);
            // The client is flagged broken and given the exception before a failed response
            // carrying that same exception is built.
            Client2.setConnectionBroken(client,true);
            Client2.setLastError(client,e);
            ret = new DispatchResults.FailedResponse(client.context,e);
        }
        // Both an interrupt and a null return from sendAsync arrive here with ret null, so
        // deliverResponse never receives null.
        if(ret == null){
            if(ClientContext.getLogger(client.context).isDebugEnabled()){
                ClientContext.getLogger(client.context).debug("send innerMessage meet null response!");
            }
            //为空，用异常结果代替即可
            ret = new DispatchResults.FailedResponse(client.context,new NullPointerException("send but return null response!"));
        }
        message.deliverResponse(ret);
    }
}
