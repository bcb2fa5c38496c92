package lcd.module;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.device.modules.FirmwareUpdateDevice;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtype.module.common.lcd.FilledType;
import com.newland.mtype.module.common.lcd.LoadMenuResult;
import com.newland.mtype.module.common.lcd.ScreenType;
import lcd.Color2;
import lcd.PicBitmap;
import lcd.PicLine;
import lcd.PicRectangle;
import lcd.Point2;
import menu.MenuItem2;
import menu.MenuNode;
import menu.RootMenu;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import com.newland.mtype.ModuleType;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class LcdModuleTest extends TerminalSets {

    @Test
    public void drawHoldFlushMenusAndKeys() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        LcdModuleImpl lcd = (LcdModuleImpl) printer(terminal).getModuleByType(ModuleType.COMMON_LCD);

        lcd.setCursorPosition(new Point2(12, 34));
        assertEquals(34, lcd.getCursorPosition().y);
        lcd.printText("余额 12.00");
        lcd.setDisplayType(DispType.HOLD);
        lcd.drawElement(new PicLine(new Point2(0, 0), new Point2(10, 5), new Color2(0xF800)));
        lcd.drawElement(new PicRectangle(new Point2(1, 2), 30, 20, new Color2(7), FilledType.FILLED));
        Bitmap bmp = Bitmap.createBitmap(9, 2, Bitmap.Config.ARGB_8888);
        bmp.setPixel(0, 0, Color.BLACK);
        bmp.setPixel(8, 1, Color.BLACK);
        lcd.drawElement(new PicBitmap(new Point2(5, 6), 9, 2, bmp));
        assertEquals(1, terminal.screen.size());
        lcd.flush();
        assertEquals("[余额 12.00, line 0,0-10,5 colour 63488, rect 1,2 30x20 filled colour 7, bitmap 9x2 at 5,6 dots 2]",
                terminal.screen.toString());
        lcd.closeDisplay();
        assertFalse(terminal.backlight);
        assertEquals(ScreenType.COLOR, lcd.getScreenInfo().screenType);
        assertEquals(8, lcd.getFontSize().asciiWidth);

        RootMenu root = RootMenu.createRoot();
        MenuItem2 pay = MenuNode.addSubMenu(root, "消费", "01");
        MenuNode.addLeaf(pay, "撤销", "011");
        MenuNode.addLeaf(root, "查询", "02");
        assertEquals(LoadMenuResult.SUCCESS, lcd.waitForSelection(root, 30, TimeUnit.SECONDS));
        assertEquals("[0001 消费 00001, 0011 撤销 00011, 0002 查询 00002]", terminal.menu.toString());
        assertEquals(LoadMenuResult.SUCCESS, lcd.loadMenu(root, 1, new byte[8], new byte[8], 30, TimeUnit.SECONDS));
        assertEquals("[0001 消费 00001, 0011 撤销 00011, 0002 查询 00002]", terminal.menu.toString());
        terminal.keyPresses.add((int) '3');
        assertEquals("查询", lcd.readInput(root, 5, TimeUnit.SECONDS).getName());
        terminal.keyPresses.add(0x1B);
        assertNull(lcd.readInput(root, 5, TimeUnit.SECONDS));

        terminal.keyPresses.add((int) '7');
        assertEquals("7", lcd.readText(5, TimeUnit.SECONDS));
        try {
            lcd.readText(0, TimeUnit.SECONDS);
            fail();
        } catch (DeviceRTException e) {
            assertTrue(e.getMessage().contains("time out"));
        }
    }
}
