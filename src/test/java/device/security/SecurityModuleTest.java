package device.security;

import app.device.DeviceInfo;
import app.device.modules.FirmwareUpdateDevice;
import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;
import org.junit.Test;
import security.auth.AuthResult;
import terminal.TerminalSets;
import terminal.TerminalStandIn;
import util.ByteUtils;

import java.util.Arrays;

import static org.junit.Assert.*;

public class SecurityModuleTest extends TerminalSets {

    @Test
    public void deviceInfoAliasRandomSigningAndAuthentication() {
        TerminalStandIn terminal = new TerminalStandIn().start();
        FirmwareUpdateDevice device = printer(terminal);
        SecurityModuleBasic security = (SecurityModuleBasic) device.getModuleByType(ModuleType.COMMON_SECURITY);

        DeviceInfo info = device.getSettings();
        assertEquals(DeviceType.ME30, info.getDeviceType());
        assertEquals("12345678", info.getCsn());
        assertTrue(info.isMainKeyLoaded() && info.isWorkingKeyLoaded() && !info.isDukptKeyLoaded());
        security.setAlias("前台一号机");
        assertEquals("前台一号机", terminal.alias);
        DeviceInfo cert = security.getCertInfo();
        assertEquals("ME30-0001", cert.getSn());
        assertEquals(DeviceType.ME30, cert.getDeviceType());
        assertEquals("V1.1.10", cert.getFirmwareVer());
        assertEquals("前台一号机", cert.getCustomSn());
        assertTrue(cert.isSupportPrint() && !cert.isSupportLcd());
        assertEquals(8, security.generateRandom().length);

        byte[] key = ByteUtils.hexToBytes("0123456789ABCDEFFEDCBA9876543210");
        terminal.keys.put(5, key);
        byte[] challenge = ByteUtils.hexToBytes("1122334455667788");
        AuthResult made = security.authenticateWithMode(AuthenticationType.MAKE_DATA, AuthDataMode.ECB_TDES, 8, 5, null, challenge, null);
        assertEquals(AuthenticationResult.ResultCode.SUCCESS, made.getResultCode());
        assertArrayEquals(TerminalStandIn.des(key, challenge, true), made.getData());
        AuthResult checked = security.authenticateWithMode(AuthenticationType.CHECK_DATA, AuthDataMode.ECB_TDES, 8, 5, null, made.getData(), challenge);
        assertEquals(AuthenticationResult.ResultCode.SUCCESS, checked.getResultCode());
        byte[] forged = made.getData().clone();
        forged[0] ^= 1;
        assertEquals(AuthenticationResult.ResultCode.FAILED,
                security.authenticateWithMode(AuthenticationType.CHECK_DATA, AuthDataMode.ECB_TDES, 8, 5, null, forged, challenge).getResultCode());
        assertEquals(AuthenticationResult.ResultCode.KEY_INDEX_ERROR, security.authenticate(0, 16, 9).getResultCode());

        terminal.workingKeys.put("2/1", key);
        String signature = security.signData(CertifiedModel.SYMMETRIC, "订单 0001".getBytes());
        assertEquals(ByteUtils.bytesToHex(TerminalStandIn.mac(key, 0, Arrays.copyOf("订单 0001".getBytes(), 16))), signature);
    }
}
