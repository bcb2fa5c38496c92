package device.storage;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.storage.ReadFileResult.ReadFileResultCode;
import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtype.module.common.storage.WriteFileResult.WriteFileResultCode;
import org.junit.Test;
import storage.file.FileReadResult;
import terminal.TerminalSets;
import terminal.TerminalStandIn;

import static org.junit.Assert.*;

public class StorageModuleTest extends TerminalSets {

    @Test
    public void recordsAreKeptFoundByNumberOrKeysAndFilesReadBack() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        StorageModule storage = (StorageModule) printer(terminal).getModuleByType(ModuleType.COMMON_STORAGE);

        // records of 16 bytes, keyed by the order number (bytes 0-5) and the card tail (bytes 6-9)
        assertTrue(storage.verifyFileRange("trades", 16, 0, 6, 6, 4));
        assertEquals(StorageResult.SUCCESS, storage.storeData("trades", "000001623212.00".getBytes()));
        assertEquals(StorageResult.SUCCESS, storage.storeData("trades", "000002888805.50".getBytes()));
        assertEquals(StorageResult.FAILED, storage.storeData("trades", new byte[17]));
        assertEquals(2, storage.getFileSize("trades"));
        assertEquals("000002888805.50", new String(storage.readFileData("trades", 0, "", "8888")).trim());
        assertEquals(StorageResult.SUCCESS, storage.storeFileRecord("trades", 0, "000001", "", "000001623299.00".getBytes()));
        assertEquals("000001623299.00", new String(storage.readFileData("trades", 1, null, null)).trim());
        assertEquals(StorageResult.FAILED, storage.storeFileRecord("trades", 3, "", "", new byte[1]));
        try {
            storage.getFileSize("none");
            fail();
        } catch (DeviceRTException expected) {
        }

        assertEquals(WriteFileResultCode.SUCCESS, storage.writeFile("param.bin", 2, new byte[]{7, 8}).getResultCode());
        FileReadResult read = storage.readFileRecord("param.bin", 1, 10);
        assertEquals(ReadFileResultCode.SUCCESS, read.getResultCode());
        assertArrayEquals(new byte[]{0, 7, 8}, read.getData());
        assertEquals(ReadFileResultCode.CMD_READFILE_FAILED, storage.readFileRecord("none", 0, 1).getResultCode());
    }
}
