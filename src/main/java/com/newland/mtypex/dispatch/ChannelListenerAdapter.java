/*
 * Passes each receive callback from the channel layer to the hub's handler, responses to
 * handleResponse and events to handleEvent, with both byte arrays unchanged.
 */
package com.newland.mtypex.dispatch;

import channel.DataReceiver;

/**
 * 管道监听适配器，将{@link DataReceiver}的事件
 * 适配至{@link ChannelHub}。
 */
public class ChannelListenerAdapter implements DataReceiver {

    public final ChannelHub channel;

    public ChannelListenerAdapter(ChannelHub channel) {
        this.channel = channel;
    }

    @Override
    public void onResponse(byte[] request, byte[] response) {
        channel.handler.handleResponse(request, response);
    }

    @Override
    public void onEvent(byte[] request, byte[] response) {
        channel.handler.handleEvent(request, response);
    }

}
