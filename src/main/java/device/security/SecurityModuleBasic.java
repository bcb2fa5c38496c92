/*
 * Provides the same security-module behaviour as the session-capable variant, but implements the
 * plain security module interface, so it has no start, stop or reset session calls. Each operation
 * builds a request, runs it through the inherited execute on the DeviceExecutor and casts the
 * reply. Authentication replies become AuthResult, with FAILED on a null reply. signData returns
 * only the hex of the authentication data and ignores any additional data. Certificate, session
 * key, terminal ID and certification checks throw UnsupportedOperationException before any device
 * exchange.
 */
package device.security;


import device.executor.EmvExecutorBase;
import device.executor.DeviceExecutor;

import com.newland.me.response.AuthCheckResultData;
import com.newland.me.response.AuthExtraData;
import com.newland.me.response.AuthResultData;
import com.newland.me.response.DeviceInfoBody;
import com.newland.me.response.DeviceInfoResponse;
import com.newland.me.response.DeviceInfoWrapper;
import com.newland.me.response.RandomNumberResponse;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.security.CertifiedModel;

import app.device.DeviceInfo;
import security.auth.AuthResult;

import device.command.CertifiedModelRequest;
import device.command.RandomKeyRequest;
import device.command.ReservedDataRequest;
import device.command.EmptyRequest;
import device.command.SerialNumberRequest;
import device.command.AuthRequest;
import device.command.LoggedCommand;
import util.ByteUtils;

/**
 * Description: 安全模块
 * 
 */
public class SecurityModuleBasic
    extends EmvExecutorBase
    implements security.auth.SecurityModule
{

    /**
     * The base class keeps the executor and uses it for every request sent below.
     */
    public SecurityModuleBasic(DeviceExecutor deviceExecutor)
    {
        super(deviceExecutor);
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }

    @Override
    public ModuleType getModuleType()
    {
        return ModuleType.COMMON_SECURITY;
    }

    @Override
    public String getModuleVersion()
    {
        // Returns null, so callers cannot read a module version.
        return null;
    }

    @Override
    public AuthResult authenticateWithMode(AuthenticationType authenticationType, AuthDataMode authDataMode,
        int firstIndex, int secondIndex, byte[] firstData, byte[] secondData, byte[] thirdData)
    {
        // The arguments pass straight into one AuthRequest; the reply must be an AuthResultData or
        // the cast fails.
        AuthResultData authData = (AuthResultData)execute(new AuthRequest(authenticationType,
            authDataMode, firstIndex, secondIndex, firstData, secondData, thirdData));
        if (authData != null)
        {
          return new AuthResult(authData.getResultCode(), authData.getResultData());
        }
        // A null reply becomes FAILED with no data.
        return new AuthResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    @Override
    public void setTerminalId(byte[] terminalId)
    {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setAlias(String alias)
    {
        // The alias is sent in a serial-number request with the fixed byte 4, as in the session
        // variant.
        execute(new SerialNumberRequest((byte)4, alias));
    }

    @Override
    public void checkCertified(CertifiedModel certifiedModel, byte[] certData)
    {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setCertificate(byte[] certData)
    {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setSessionKey(byte[] keyData)
    {
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void verifyCertificate(CertifiedModel certifiedModel, byte[] certData)
    {
        throw new UnsupportedOperationException("not support this method yet!");

    }

    @Override
    public AuthResult authenticate(int type, int keyIndex, int random)
    {
        // The fixed leading byte 2 precedes the caller's type, key index and random value.
        AuthCheckResultData passwordResp = (AuthCheckResultData)execute(new RandomKeyRequest(
            (byte)2, type, keyIndex, random));
        // Only this path carries the check value into the result.
        if (passwordResp != null) { return new AuthResult(passwordResp.getResultCode(), passwordResp.getResultData(), passwordResp.getCheckValue()); }
        return new AuthResult(AuthenticationResult.ResultCode.FAILED, null);

    }

    @Override
    public String signData(CertifiedModel certifiedModel, byte[] signData)
    {
        AuthExtraData orderAuthExtra = (AuthExtraData)execute(new CertifiedModelRequest(
            certifiedModel, signData));
        if (orderAuthExtra != null)
        {
          if (orderAuthExtra.getAuthData() != null)
          {
            // Only the authentication bytes are hex-encoded, so 3 bytes give 6 characters; any
            // additional data in the reply is dropped.
            return ByteUtils.bytesToHex(orderAuthExtra.getAuthData());
          }

        }
        // No reply, or a reply without authentication data, gives null.
        return null;
    }

    @Override
    public DeviceInfo getCertInfo()
    {
        // The request carries a single zero byte; the reply is wrapped without a null check.
        ReservedDataRequest reservedDataCommand = new ReservedDataRequest(new byte[] {
          0
        });
        DeviceInfoBody dataResp = (DeviceInfoBody)execute(reservedDataCommand);
        return new DeviceInfoWrapper(dataResp);
    }

    @Override
    public DeviceInfo getKeyInfo()
    {
        DeviceInfoResponse deviceInfo = (DeviceInfoResponse)execute(new LoggedCommand());
        // Parsing into DeviceInfo is delegated to the response.
        return deviceInfo.createParser();
    }

    @Override
    public byte[] generateRandom()
    {
        // The reply is dereferenced directly, so a null reply throws NullPointerException.
        return ((RandomNumberResponse)execute(new EmptyRequest())).getSecurityRandom();
    }

}
