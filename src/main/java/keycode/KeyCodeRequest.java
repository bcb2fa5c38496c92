package keycode;

import app.device.protocol.TypeMapping;
import com.newland.me.keypad.KeyCodeHolder;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * The greeting a driver sends when it opens a session: the terminal answers with a key code.
 */
@TypeMapping(payload = {0x1D, 0x01}, target = KeyCodeHolder.class)
public class KeyCodeRequest extends BaseRequest2 {
}
