package quaberia;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.externalPin.TransResultCode;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import keydata.KeyDataSource;
import org.junit.Test;
import pintype.PinEntryResult;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class PinInputDeviceTest extends TerminalSets {

    @Test
    public void externalPadLoadsKeysTakesPinMacsEncryptsAndRelaysAnswers() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        PinInputDevice pad = (PinInputDevice) newland(terminal).getModuleByType(ModuleType.EXTERNAL_PININPUT);
        pad.configSerialPort(BaudrateType.BPS_115200, DataBitType.DATA_BIT_8, OddEvenCheckType.NONE, StopBitType.ONE);
        assertEquals("4/1/0/0", terminal.serialConfig);

        byte[] main = ByteUtils.hexToBytes("3131313131313131323232323232323232");
        main = Arrays.copyOf(main, 16);
        assertArrayEquals(TerminalStandIn.kcv(main), pad.sendCommand(2, main));
        byte[] pinKey = ByteUtils.hexToBytes("0123456789ABCDEFFEDCBA9876543210");
        assertArrayEquals(TerminalStandIn.kcv(pinKey), pad.calculateMacWithKey(WorkingKeyType.PININPUT, 1, 2, TerminalStandIn.des(main, pinKey, true)));
        pad.calculateMacWithKey(WorkingKeyType.MAC, 1, 2, TerminalStandIn.des(main, pinKey, true));
        pad.calculateMacWithKey(WorkingKeyType.DATAENCRYPT, 1, 2, TerminalStandIn.des(main, pinKey, true));

        for (char c : "8642\r".toCharArray()) {
            terminal.keyPresses.add((int) c);
        }
        String pan = "6225880112345678";
        PinEntryResult pin = pad.startPinEntry(new KeyDataSource(1), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, pan, 12, null, false, 5, TimeUnit.SECONDS, 0);
        assertTrue(pin.isSuccess());
        assertArrayEquals(TerminalStandIn.pinBlock("8642", pan), TerminalStandIn.des(pinKey, pin.getEncrypPin(), false));
        terminal.keyPresses.add(0x1B);
        assertTrue(pad.startPinEntry(new KeyDataSource(1), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, pan, 12, null, false, 5, TimeUnit.SECONDS, 0).isUserCanceled());

        byte[] data = "0123456789ABCDEF".getBytes();
        assertArrayEquals(TerminalStandIn.mac(pinKey, 0, data), pad.calculateMac(MacAlgorithm.X99, new KeyDataSource(1), data, 0));
        byte[] cipher = pad.encryptData(new KeyDataSource(1), EncryptType.ECB_ENCRYPT, data, null, 0);
        assertArrayEquals(TerminalStandIn.des(pinKey, data, true), cipher);
        assertArrayEquals(data, pad.decryptData(new KeyDataSource(1), EncryptType.ECB_DECRYPT, cipher, null, 0));

        terminal.padResponses.add(new byte[]{0x06, 0x00});
        assertArrayEquals(new byte[]{0x06, 0x00}, pad.waitForResponse(1, 2, TimeUnit.SECONDS, null).getData());
        assertEquals(TransResultCode.TIMEOUT, pad.waitForResponse(1, 100, TimeUnit.MILLISECONDS, null).getResultCode());
    }
}
