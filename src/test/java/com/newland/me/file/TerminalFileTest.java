package com.newland.me.file;

import com.newland.mtypex.dispatch.Client2;
import org.junit.Test;
import terminal.TerminalLink;
import terminal.TerminalStandIn;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

public class TerminalFileTest {

    @Test
    public void readSeekAndCloseAFileOnTheTerminal() throws Exception {
        TerminalStandIn terminal = new TerminalStandIn().start();
        terminal.files.put("/app/params.ini", "key=value;other=1".getBytes(StandardCharsets.US_ASCII));
        Client2 driver = TerminalLink.driver(terminal, 5);
        driver.start();

        FileChannel2 file = new FileChannel2(driver, "/app/params.ini");
        assertEquals(17, file.length());
        byte[] buf = new byte[9];
        assertEquals(9, file.read(buf));
        assertEquals("key=value", new String(buf, StandardCharsets.US_ASCII));
        file.seek(10);
        assertEquals(10, file.getFilePointer());
        assertEquals(7, file.read(buf));
        assertEquals("other=1", new String(buf, 0, 7, StandardCharsets.US_ASCII));
        file.close();
        assertTrue(terminal.handles.isEmpty());

        try {
            new FileChannel2(driver, "/app/none");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause().getMessage().contains("OpenFile"));
        }
    }
}
