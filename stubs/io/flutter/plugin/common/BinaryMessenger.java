package io.flutter.plugin.common;

import codec2.MethodCall;

/**
 * Stand-in for Flutter's BinaryMessenger. There is no Dart VM here, so a message is a MethodCall
 * handed in-process to the handler set on its channel, and the handler's answer goes back to the
 * sender's reply.
 */
public interface BinaryMessenger {
    interface MessageHandler {
        void onMessage(MethodCall call, MethodChannel.Result reply);
    }

    void setMessageHandler(String channel, MessageHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
