package R8;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The method channel under its short name: d sends a call, d_2 is its reply type.
 */
public final class l_2 extends MethodChannel {
    public l_2(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void d(String method, Object arguments, d_2 callback) {
        invokeMethod(method, arguments, callback);
    }

    public interface d_2 extends MethodChannel.Result {
    }
}
