package device.module;

import com.newland.mtypex.dispatch.Client2;
import org.junit.Test;
import terminal.TerminalLink;
import terminal.TerminalModules;
import terminal.TerminalStandIn;

import static org.junit.Assert.*;

public class PosModuleTest {

    @Test
    public void filesOnTheReaderByName() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn().start();
        terminal.files.put("/logs/a.txt", new byte[100]);
        Client2 driver = TerminalLink.driver(terminal, 5);
        driver.start();
        PosModule files = new PosModule(TerminalModules.connect(terminal), driver);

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
