/*
 * Exposes a device security module by turning each security call into a request object, which the
 * inherited execute sends through the supplied DeviceExecutor, then casting the reply to the
 * expected response type. Authentication replies are mapped to AuthResult, with a FAILED result
 * when execute gives back null, while signing replies become hex strings. Session control sends
 * requests: startSession sends a mode-one request, stopSession a mode-zero request, and
 * resetSession a key-info command. Certificate loading, session keys, terminal IDs and certificate
 * checks throw UnsupportedOperationException without contacting the device.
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
import security.auth.AuthSession;

import device.command.LoggedCommand;
import device.command.CertifiedModelRequest;
import device.command.RandomKeyRequest;
import device.command.ReservedDataRequest;
import device.command.ModeRequest;
import device.command.EmptyRequest;
import device.command.SerialNumberRequest;
import device.command.AuthRequest;
import pin.KeyInfoCommand;
import util.ByteUtils;

public class SecurityModule
  extends EmvExecutorBase
  implements AuthSession
{
  /**
   * The executor is handed to the base class, which keeps it and performs every exchange made by
   * the methods below.
   */
  public SecurityModule(DeviceExecutor deviceExecutor)
  {
    super(deviceExecutor);
  }
  
  @Override
  public void setCertificate(byte[] certData)
  {
    throw new UnsupportedOperationException("not support this method yet!");
  }
  
  @Override
  public AuthResult authenticate(int type, int keyIndex, int random)
  {
    // Sends a random-key request with the fixed leading byte 2 followed by the caller's type, key
    // index and random value; the reply must be an AuthCheckResultData or the cast throws
    // ClassCastException.
    AuthCheckResultData passwordResp = (AuthCheckResultData)execute(new RandomKeyRequest((byte)2, type, keyIndex, random));
    if (passwordResp != null) {
      // A reply yields the three-part AuthResult, which also carries the check value.
      return new AuthResult(passwordResp.getResultCode(), passwordResp.getResultData(), passwordResp.getCheckValue());
    }
    // A null reply is reported as FAILED with no data rather than as an exception.
    return new AuthResult(AuthenticationResult.ResultCode.FAILED, null);
  }
  
  @Override
  public void setSessionKey(byte[] keyData)
    throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("not support this method yet!");
  }
  
  @Override
  public ModuleType getModuleType()
  {
    return ModuleType.COMMON_SECURITY;
  }
  
  @Override
  public String signData(CertifiedModel certifiedModel, byte[] signData)
  {
    // The result is the first reply field as a string. When the second field is also set, it is
    // joined after a "|" separator, giving "first|second" ("|second" when the first is unset).
    AuthExtraData orderAuthExtra = (AuthExtraData)execute(new CertifiedModelRequest(certifiedModel, signData));
    String data = null;
	if (orderAuthExtra != null) {
      if (orderAuthExtra.getAuthData() != null) {
        // Bytes are rendered as a hex string, so a 2-byte field gives 4 characters.
        data = ByteUtils.bytesToHex(orderAuthExtra.getAuthData());
      }
      if (orderAuthExtra.getAdditionalData() != null) {
        return (data == null ? "" : data).concat("|").concat(ByteUtils.bytesToHex(orderAuthExtra.getAdditionalData()));
      }
	}
    // With no reply, or with neither field set, null is returned.
    return data;
  }
  
  @Override
  public void startSession()
  {
    execute(ModeRequest.ofModeOne());
  }
  
  @Override
  public AuthResult authenticateWithMode(AuthenticationType authenticationType, AuthDataMode authDataMode, int firstIndex, int secondIndex, byte[] firstData, byte[] secondData, byte[] thirdData)
  {
  	// All seven arguments are forwarded unchanged in one request; only the result code and data
  	// come back, with no check value.
  	AuthResultData authData = (AuthResultData)execute(
      new AuthRequest(
      	authenticationType, 
      	authDataMode, firstIndex, 
      	secondIndex, firstData, 
      	  secondData, thirdData
  	  )
  	);
    if (authData != null) {
      return new AuthResult(authData.getResultCode(), authData.getResultData());
	}
    // A null reply maps to FAILED, the same as in authenticate.
    return new AuthResult(AuthenticationResult.ResultCode.FAILED, null);
  }
  
  @Override
  public DeviceInfo getCertInfo()
  {
  	// Asks for reserved data with the single selector byte 0; the reply is wrapped as DeviceInfo
  	// without a null check here.
  	ReservedDataRequest req = new ReservedDataRequest(new byte[] { 0 });
    DeviceInfoBody dataResp = (DeviceInfoBody)execute(req);
    return new DeviceInfoWrapper(dataResp);
  }
  
  @Override
  public void verifyCertificate(CertifiedModel certifiedModel, byte[] certData)
  {
    throw new UnsupportedOperationException("not support this method yet!");
  }
  
  @Override
  public boolean isSupported()
  {
    return true;
  }
  
  @Override
  public byte[] generateRandom()
  {
    // The reply is dereferenced directly, so a null reply surfaces as a NullPointerException
    // instead of a FAILED-style value.
    return ((RandomNumberResponse)execute(new EmptyRequest())).getSecurityRandom();
  }
  
  @Override
  public DeviceInfo getKeyInfo()
  {
    DeviceInfoResponse deviceInfo = (DeviceInfoResponse)execute(new LoggedCommand());
    // The device info comes from the response's own parser rather than being built here.
    return deviceInfo.createParser();
  }
  
  @Override
  public void setAlias(String alias)
  {
    // The alias travels in a serial-number request tagged with the fixed byte 4.
    execute(new SerialNumberRequest((byte)4, alias));
  }
  
  @Override
  public void setTerminalId(byte[] terminalId)
  {
    throw new UnsupportedOperationException("not support this method yet!");
  }
  
  @Override
  public void stopSession()
  {
    // This is the counterpart of startSession and sends the mode-zero request.
    execute(ModeRequest.ofModeZero());
  }
  
  @Override
  public String getModuleVersion()
  {
    // No version is reported; callers receive null.
    return null;
  }
  
  @Override
  public void resetSession()
  {
    execute(new KeyInfoCommand());
  }
  
  @Override
  public void checkCertified(CertifiedModel certifiedModel, byte[] certData)
    throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("not support this method yet!");
  }
}
