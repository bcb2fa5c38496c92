package app.printer5;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.printer.PrintMacConfig;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import keydata.KeyDataSource;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class ThermalPrinterTest extends TerminalSets {

    @Test
    public void printTextBitmapAndMacSignedSlipThenStatus() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        ThermalPrinter printer = (ThermalPrinter) printer(terminal).getModuleByType(ModuleType.COMMON_PRINTER);
        printer.init();
        printer.setFontStyle(LiteralType.CHINESE, FontSettingScope.HEIGHT, FontType.DOUBLE);
        assertEquals("4844", terminal.printerSettings.get("C"));
        assertEquals(PrinterResult.SUCCESS, printer.printText("商户名称: 测试\n金额: 12.00\n", 5, TimeUnit.SECONDS));

        Bitmap logo = Bitmap.createBitmap(16, 30, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.WHITE);
        for (int y = 0; y < 30; y++) {
            logo.setPixel(y % 16, y, Color.BLACK);
        }
        printer.printImage(logo, 5, TimeUnit.SECONDS);
        printer.feedPaper(3);
        assertEquals("[商户名称: 测试, 金额: 12.00, bitmap 16x30 dots 30, feed 76 3]", terminal.printed.toString());

        byte[] macKey = ByteUtils.hexToBytes("89ABCDEF0123456776543210FEDCBA98");
        terminal.workingKeys.put("2/4", macKey);
        byte[] slip = "签购单 0200 000000010000".getBytes(java.nio.charset.Charset.forName("GBK"));
        byte[] mac = TerminalStandIn.mac(macKey, 0, Arrays.copyOf(slip, (slip.length + 7) / 8 * 8));
        assertEquals(PrinterResult.SUCCESS, printer.printWithMacCheck(new PrintMacConfig(PrintMacCheckType.MAC_X99, new KeyDataSource(4), mac), slip, 5, TimeUnit.SECONDS));
        mac[0] ^= 1;
        assertEquals(PrinterResult.MAC_ERROR, printer.printWithMacCheck(new PrintMacConfig(PrintMacCheckType.MAC_X99, new KeyDataSource(4), mac), slip, 5, TimeUnit.SECONDS));

        terminal.paperOut = true;
        assertEquals(PrinterStatus.OUTOF_PAPER, printer.getStatus());
        assertEquals(PrinterResult.PAPER_LACK, printer.printText("x", 5, TimeUnit.SECONDS));
    }

    @Test
    public void nlPrinterSendsALargeBitmapInMarkedChunks() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        NlPrinter printer = (NlPrinter) newland(terminal).getModuleByType(ModuleType.COMMON_PRINTER);
        Bitmap slip = Bitmap.createBitmap(384, 100, Bitmap.Config.ARGB_8888);
        slip.eraseColor(Color.WHITE);
        for (int y = 0; y < 100; y++) {
            slip.setPixel(y, y, Color.BLACK);
        }
        assertEquals(PrinterResult.SUCCESS, printer.printBitmap(0, slip, 5, TimeUnit.SECONDS));
        assertEquals("[bitmap 384x81 dots 81, bitmap 384x19 dots 19]", terminal.printed.toString());
    }
}
