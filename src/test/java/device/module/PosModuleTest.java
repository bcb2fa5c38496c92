package device.module;

import app.device.modules.PrinterModuleSet;
import org.junit.Test;
import terminal.TerminalSets;
import terminal.TerminalStandIn;

import static org.junit.Assert.*;

public class PosModuleTest extends TerminalSets {

    @Test
    public void filesOnTheReaderByName() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn().start();
        terminal.files.put("/logs/a.txt", new byte[100]);
        PrinterModuleSet device = printer(terminal);
        PosModule files = new PosModule(device, device.getDriver());

        assertTrue(files.fileExists("/logs/a.txt"));
        files.renameFile("/logs/a.txt", "/logs/b.txt");
        assertFalse(files.fileExists("/logs/a.txt"));
        assertEquals(100, files.openFile("/logs/b.txt").length());
        assertEquals(100, files.getUsedSpace());
        assertEquals(1024 * 1024, files.getTotalSpace());
        files.deleteFile("/logs/b.txt");
        assertTrue(terminal.files.isEmpty());
    }
}
