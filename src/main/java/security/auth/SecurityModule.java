/*
 * Declares device security operations on top of the device-module and SecurityProvider contracts.
 * They cover key and certificate info, identity settings, several of them deprecated, checks,
 * signing and verifying under a CertifiedModel, random bytes, and authentication that returns an
 * AuthResult.
 */
package security.auth;

import app.device.DeviceInfo;
import app.device.DeviceModule;

import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;

public interface SecurityModule extends DeviceModule, SecurityProvider {

    DeviceInfo getKeyInfo();

    DeviceInfo getCertInfo();

    /**
     * UnsupportedOperationException is unchecked, so callers are not forced to catch it.
     */
    @Deprecated
    void setTerminalId(byte[] terminalId) throws UnsupportedOperationException;

    void setAlias(String alias);

    @Deprecated
    void setCertificate(byte[] certificate);

    @Deprecated
    void setSessionKey(byte[] sessionKey);

    void checkCertified(CertifiedModel model, byte[] data) throws UnsupportedOperationException;

    String signData(CertifiedModel model, byte[] data);

    void verifyCertificate(CertifiedModel model, byte[] certificate);

    byte[] generateRandom();

    AuthResult authenticate(int authenType, int timeout, int length);

    /**
     * Extends authenticate with a data mode, key-index byte arrays and an extra byte array.
     */
    AuthResult authenticateWithMode(AuthenticationType authType, AuthDataMode dataMode, int timeout, int randomLength, byte[] dynamicKeyIndex, byte[] dynamicEncryIndex, byte[] extra);
}
