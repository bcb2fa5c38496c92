package codec2;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * A named method channel over an engine's messenger, with its own handler and responder types.
 * Calls from the other side reach the MethodCallHandler; answers go back through the Responder.
 */
public class Channel2 {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Responder result);
    }

    public interface Responder {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public final BinaryMessenger messenger;
    public final String name;

    public Channel2(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (call, reply) -> handler.onMethodCall(call, new Responder() {
                    public void success(Object result) {
                        reply.success(result);
                    }

                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.error(errorCode, errorMessage, errorDetails);
                    }

                    public void notImplemented() {
                        reply.notImplemented();
                    }
                }));
    }

    /**
     * Without a responder the answer is only logged, at warn level for errors.
     */
    public void invokeMethod(String method, Object arguments, Responder responder) {
        Responder answer = responder != null ? responder : new LoggingResultHandler(name);
        messenger.send(name, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                answer.success(result);
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer.error(errorCode, errorMessage, errorDetails);
            }

            public void notImplemented() {
                answer.notImplemented();
            }
        });
    }
}
