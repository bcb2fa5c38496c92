package device.keyboard;

import android.os.Handler;
import app.keyboard.KeyboardReadingFinishedEvent;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.DispType;
import device.event.DeviceEvent;
import device.event.DeviceEventDispatcher;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class KeyboardModuleTest extends TerminalSets {

    @Test
    public void typedKeysComeAsInputThenTheResultEscCancels() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn().start();
        KeyboardModule keyboard = (KeyboardModule) printer(terminal).getModuleByType(ModuleType.COMMON_KEYBOARD);
        BlockingQueue<DeviceEvent> events = new LinkedBlockingQueue<>();
        DeviceEventDispatcher listener = new DeviceEventDispatcher() {
            public void dispatchEvent(DeviceEvent event, Handler handler) {
                events.add(event);
            }

            public Handler getHandler() {
                return null;
            }
        };
        for (int key : new int[]{'1', '2', 0x08, '5', 0x0D, '9', 0x1B}) {
            terminal.keyPresses.add(key);
        }
        keyboard.showInput(DispType.NORMAL, "金额", "", 0, 1, 5, TimeUnit.SECONDS, listener);
        assertEquals("[1, 12, 1, 15]", typed(events).toString());
        KeyboardReadingFinishedEvent done = (KeyboardReadingFinishedEvent) events.poll(5, TimeUnit.SECONDS);
        assertTrue(done.isSuccess());
        assertEquals("15", done.getResultData());

        keyboard.showPrompt(DispType.NORMAL, "密码", "", 0, 1, 5, TimeUnit.SECONDS, listener);
        assertEquals("[9]", typed(events).toString());
        assertTrue(((KeyboardReadingFinishedEvent) events.poll(5, TimeUnit.SECONDS)).isUserCanceled());
        assertEquals("[金额, 15, 密码, *]", terminal.screen.toString());

        terminal.keyPresses.add((int) '7');
        assertEquals('7', keyboard.readKey(2, TimeUnit.SECONDS));
    }

    private static List<Object> typed(BlockingQueue<DeviceEvent> events) throws InterruptedException {
        List<Object> typed = new ArrayList<>();
        KeyboardReadingFinishedEvent e;
        while ((e = (KeyboardReadingFinishedEvent) events.poll(5, TimeUnit.SECONDS)).isProcessing()) {
            typed.add(e.getInputData());
        }
        events.add(e);
        return typed;
    }
}
