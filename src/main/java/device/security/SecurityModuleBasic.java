package device.security;

import security.auth.SecurityModuleApi;

import device.executor.EmvExecutorBase;
import device.executor.DeviceExecutor;

import com.newland.me.response.a;
import com.newland.me.response.b;
import com.newland.me.response.c;
import com.newland.me.response.d;
import com.newland.me.response.e;
import com.newland.me.response.g;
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
    implements SecurityModuleApi
{

    /**
     * Variant of SecurityModule for SecurityModuleApi, with no start, stop or reset session calls.
     * Each operation sends one request through the inherited executor.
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
        // No version is reported, so callers must accept null.
        return null;
    }

    @Override
    public AuthResult authenticateWithMode(AuthenticationType authenticationType, AuthDataMode authDataMode,
        int firstIndex, int secondIndex, byte[] firstData, byte[] secondData, byte[] thirdData)
    {
        // A null reply becomes a FAILED result with no data, so this method returns an AuthResult
        // rather than null.
        a.a authData = (a.a)execute(new AuthRequest(authenticationType,
            authDataMode, firstIndex, secondIndex, firstData, secondData, thirdData));
        if (authData != null)
        {
          return new AuthResult(authData.a(), authData.b());
        }
        return new AuthResult(AuthenticationResult.ResultCode.FAILED, null);
    }

    @Override
    public void setTerminalId(byte[] terminalId)
    {
        // Unsupported here. It throws UnsupportedOperationException and sends nothing to the
        // device, like the other certificate and key setters below.
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public void setAlias(String alias)
    {
        // Same request as SecurityModule.setAlias, with the alias passed unchanged behind a fixed
        // leading byte.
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
        // A missing reply is mapped to FAILED with no data rather than thrown.
        c.a passwordResp = (c.a)execute(new RandomKeyRequest(
            (byte)2, type, keyIndex, random));
        if (passwordResp != null) { return new AuthResult(passwordResp.a(), passwordResp.b(), passwordResp.c()); }
        return new AuthResult(AuthenticationResult.ResultCode.FAILED, null);

    }

    @Override
    public String signData(CertifiedModel certifiedModel, byte[] signData)
    {
        b.a orderAuthExtra = (b.a)execute(new CertifiedModelRequest(
            certifiedModel, signData));
        // Unlike SecurityModule.signData, only the first reply field is returned. The second field
        // is never joined with "|".
        if (orderAuthExtra != null)
        {
          if (orderAuthExtra.a() != null)
          {
            return ByteUtils.bytesToString(orderAuthExtra.a());
          }

        }
        // Null when there is no reply or its first field is unset.
        return null;
    }

    @Override
    public DeviceInfo getCertInfo()
    {
        // The request carries a single zero byte as its payload, the same as in
        // SecurityModule.getCertInfo.
        ReservedDataRequest reservedDataCommand = new ReservedDataRequest(new byte[] {
          0
        });
        e.a dataResp = (e.a)execute(reservedDataCommand);
        return dataResp.a();
    }

    @Override
    public DeviceInfo getKeyInfo()
    {
        d.a deviceInfo = (d.a)execute(new LoggedCommand());
        return deviceInfo.a();
    }

    @Override
    public byte[] generateRandom()
    {
        byte[] randomResp = ((g.a)execute(new EmptyRequest())).a();
        return randomResp;
    }

}
