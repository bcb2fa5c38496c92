/*
 * Contract for a keyboard device module that shows text on its display and collects key input. The
 * display calls share one shape: a display type, two text lines, a row and column, a timeout with
 * its unit, and an event dispatcher. Input is read as single bytes, with or without a timeout, or
 * as a stream.
 */
package app.keyboard;

import app.device.DeviceModule;

import device.event.DeviceEventDispatcher;

import com.newland.mtype.module.common.lcd.DispType;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public interface KeyboardReader extends DeviceModule {
    void showPrompt(DispType mode, String l1, String l2, int r, int c, long timeout, TimeUnit unit, DeviceEventDispatcher dispatcher);
    void showInput(DispType mode, String l1, String l2, int r, int c, long timeout, TimeUnit unit, DeviceEventDispatcher dispatcher);
    void showPromptLines(DispType mode, String l1, String l2, int r, int c, long timeout, TimeUnit unit, DeviceEventDispatcher dispatcher);
    void showPromptWithOptions(DispType mode, String l1, String l2, int r, int c, long timeout, TimeUnit unit, DeviceEventDispatcher dispatcher);
    void cancel();
    byte read();
    byte readKey(long timeout, TimeUnit unit);
    /**
     * Takes a timeout with no unit, unlike readKey.
     */
    InputStream openInputStream(long timeout);
}
