package io.flutter.embedding.engine.dart;

import codec2.MethodCall;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine's DartExecutor. The Dart app is not in this tree: each channel has one
 * handler, set by a plugin (Dart to native) or by whoever plays the Dart side (native to Dart). A
 * message to a channel nobody handles is answered notImplemented, as Flutter does.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MessageHandler> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MessageHandler handler = handlers.get(channel);
        MethodChannel.Result answer = reply != null ? reply : new MethodChannel.Result() {
            public void success(Object result) {
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            public void notImplemented() {
            }
        };
        if (handler == null) {
            answer.notImplemented();
        } else {
            handler.onMessage(call, answer);
        }
    }
}
