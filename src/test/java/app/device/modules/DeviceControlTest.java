package app.device.modules;

import app.device.ProgressListener2;
import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.DeviceUsbStatus;
import com.newland.mtypex.dispatch.ChannelOps;
import com.newland.mtypex.tlv.TlvList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import terminal.TerminalLink;
import terminal.TerminalStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

public class DeviceControlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The controller as the printer terminal's module set builds it. */
    static FirmwareUpdateDevice device(ChannelOps driver) {
        return new PrinterModuleSet(driver);
    }

    static class Progress implements ProgressListener2 {
        final List<String> seen = new ArrayList<>();
        Throwable error;

        public void onTotal(long total) { seen.add("total " + total); }
        public void onProgress(long progress, long total) { seen.add("progress " + progress); }
        public void onError(String message, Throwable throwable) { error = throwable; }
        public void onComplete() { seen.add("complete"); }
    }

    @Test
    public void clockStatusParametersAndEcho() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        FirmwareUpdateDevice device = device(TerminalLink.driver(terminal, 5));
        Date date = new Date((System.currentTimeMillis() / 1000 - 86400) * 1000);
        device.setDeviceTime(date);
        assertTrue(Math.abs(device.getDeviceTime().getTime() - date.getTime()) < 3000);

        terminal.usbStatus = 1;
        assertEquals(BatteryChargeStatus.CHARGING, device.getStatusReport().getBatteryStatus());
        assertEquals(DeviceUsbStatus.INSERTED, device.getStatusReport().getUsbStatus());

        TlvList settings = new TlvList();
        settings.append(0x9F02, new byte[]{0x12, 0x34});
        settings.append(0xDF01, "N900");
        device.setSettings(settings);
        app.tlv.TlvList read = device.queryParams(0xDF01, 0x9F02, 0xDF7F);
        assertArrayEquals(new byte[]{0x12, 0x34}, read.find(0x9F02).getValue());
        assertEquals("N900", new String(read.find(0xDF01).getValue()));
        assertNull(read.find(0xDF7F));

        assertTrue(device.verifyData(new byte[]{5, 6, 7}));
    }

    @Test
    public void firmwareGoesInBlocksCheckedBySha1UntilEnd() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn().start();
        FirmwareUpdateDevice device = device(TerminalLink.driver(terminal, 5));
        byte[] image = new byte[6000];
        new Random(1).nextBytes(image);
        File file = tmp.newFile("fw.bin");
        Files.write(file.toPath(), image);
        Progress progress = new Progress();
        device.updateFirmware(file, progress, 0);
        assertNull(progress.error);
        assertArrayEquals(image, terminal.firmware);
        assertTrue(terminal.firmwareComplete);
        assertEquals(6, (int) terminal.commandCounts.get("1D0A") - 1);
        assertEquals("[total 6000, progress 68, complete]", progress.seen.toString());
    }

    @Test
    public void wrongSha1OrNoReplyGivesTheSdkError() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn().start();
        terminal.corruptHashes = true;
        FirmwareUpdateDevice device = device(TerminalLink.driver(terminal, 5));
        File file = tmp.newFile("fw.bin");
        Files.write(file.toPath(), new byte[2000]);
        Progress progress = new Progress();
        device.updateFirmware(file, progress, 0);
        assertTrue(progress.error instanceof DeviceInvokeException);
        // the first block's hash fails, the transfer ends at once, and the terminal reports it unfinished
        assertEquals(2, (int) terminal.commandCounts.get("1D0A"));
        assertEquals("E1", ((DeviceInvokeException) progress.error).getCode());

        Progress legacy = new Progress();
        device.upgradeFirmware(file, legacy);
        // the legacy END is accepted, yet the failed upgrade is not reported complete
        assertTrue(legacy.error instanceof DeviceInvokeException);
        assertEquals("[total 2000]", legacy.seen.toString());

        TerminalStandIn mute = new TerminalStandIn().start();
        mute.silent = true;
        FirmwareUpdateDevice late = device(TerminalLink.driver(mute, 1));
        try {
            late.getDeviceTime();
            fail();
        } catch (DeviceRTException e) {
            assertEquals(-103, e.getCode());
        }
    }
}
