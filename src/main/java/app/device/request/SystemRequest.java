package app.device.request;

import app.device.protocol.TypeMapping;
import com.newland.me.device.message.EmptyMessage;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * The terminal's power commands: close the session, or shut the terminal down.
 */
public abstract class SystemRequest extends BaseRequest2 {
    public static SystemRequest close() {
        return new Close();
    }

    public static SystemRequest shutdown() {
        return new Shutdown();
    }

    @TypeMapping(payload = {0x1D, 0x0E}, target = EmptyMessage.class)
    public static class Close extends SystemRequest {
    }

    @TypeMapping(payload = {0x1D, 0x0F}, target = EmptyMessage.class)
    public static class Shutdown extends SystemRequest {
    }
}
