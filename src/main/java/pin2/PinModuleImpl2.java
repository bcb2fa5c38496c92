/*
 * Adapts the PIN pad module interface to the device executor. Each method builds a request object
 * from its arguments and runs it with the inherited execute, executeTimed or executeTimedAsync. It
 * then casts the reply to the expected result type and turns it into the interface's return value.
 * Key loads (except public and KSN key loads), encrypt, decrypt and MAC calls treat any answer
 * code other than "00" as failure and throw DeviceRTException with code -103. PIN entry, card PIN
 * read and public or KSN key loads report a missing result or a cancel by returning null. Both PIN
 * entry methods keep their request in pendingRequest so that cancel() can finish it.
 */
package pin2;

import pin.api.DataPair;
import pin.api.EncryptionAlgorithm;
import keydata.KeyDataSource;
import pinpad.KsnKeyResult;
import pinpad.MacResult;
import pin.api.PinEntryResult;
import pin.api.PinModule2;

import device.event.DeviceEventDispatcher;
import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import util.HexUtil2;

import app.pin.command.EncryptRequest;
import app.pin.command.KekLoadRequest;
import app.pin.command.KsnKeyLoadRequest;
import app.pin.command.MacCalcRequest;
import app.pin.command.PinEntryRequest;
import app.pin.command.PinEntryWithDisplayRequest;
import app.pin.command.PublicKeyLoadRequest;
import app.pin.command.WorkingKeyLoadRequest;

import com.newland.me.message.pin.CheckValueResultA;
import com.newland.me.message.pin.CheckValueResultB;
import com.newland.me.message.pin.FunctionKeyResult;
import com.newland.me.message.pin.KsnLoadResult;
import com.newland.me.message.pin.MacKsnResult;
import com.newland.me.message.pin.PinCypherResult;
import com.newland.me.message.pin.PinEncryptResult;
import com.newland.me.message.pin.PkLoadResult;
import com.newland.me.message.pin.ReadCardPinResultA;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptAlgorithm;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.dispatch.AbstractCancelable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class PinModuleImpl2  extends  EmvExecutorBase implements PinModule2
{

	/**
	 * Per-instance logger; the static getLogger hands it out for a given module.
	 */
	public Logger logger = LoggerFactory.getLogger(PinModuleImpl2.class);
	/**
	 * A PIN entry result whose getReturnKey() equals this value is treated as a user cancel, and null is
	 * returned instead of a result.
	 */
	public static final int CANCEL_CODE = 6;
	public static final int BUFFER_SIZE = 1024;
	/**
	 * Set by pinEntry and pinEntryAsync to the request they start; cancel() takes it, sets this
	 * field to null, and then finishes it.
	 */
	public AbstractCancelable pendingRequest;

	public PinModuleImpl2(DeviceExecutor deviceExecutor){
		super(deviceExecutor);
	}

	/**
	 * Static route to the given module's inherited checkResult, returning whatever that call
	 * returns.
	 */
	public static DeviceResponse sendRequest(PinModuleImpl2 module, DeviceResponse resp) {
		return module.checkResult(resp);
	}

	public static Logger getLogger(PinModuleImpl2 module) {
		return module.logger;
	}

	@Override
	public boolean isAsyncSupported() {
		return false;
	}

	@Override
	public PinEntryResult pinEntry(KeyDataSource keyDataSource, KeyManageType keyManageType,
			AccountInputType accountInputType, String accountInputPanel, int maxLength,
			byte[] additionalEncryptInput, boolean isOnlinePin, String inputPromptText, long timeout, TimeUnit unit) {
		// toSeconds truncates, so 1500 ms becomes 1 and 900 ms becomes 0; the device is given this
		// whole-second count.
		int timeOutSecond=(int) unit.toSeconds(timeout);
		PinEntryWithDisplayRequest request=new PinEntryWithDisplayRequest(keyDataSource,
				keyManageType,
				accountInputType,
				accountInputPanel,
				maxLength,
				additionalEncryptInput,
				isOnlinePin,
                inputPromptText,
				timeOutSecond);
		pendingRequest=request;
		// The host wait is the device timeout plus 3 s, so a 60 s entry waits up to 63 s. A null
		// reply is passed on as null.
		DeviceResponse result = executeTimed(request,timeOutSecond+3,TimeUnit.SECONDS);
		if(result==null){
			return null;
		}
		// Only PinCypherResult replies are read. A FunctionKeyResult returns null, as the log says.
		if(result instanceof FunctionKeyResult){
			logger.info("not support notification using blocking method!");
			return null;
		}
		// Any other reply is cast directly, so a result of a different type raises
		// ClassCastException here.
		PinCypherResult cypherResult=(PinCypherResult)result;
		if(CANCEL_CODE ==cypherResult.getReturnKey()){
			logger.info("user cancel input:return code:"+cypherResult.getReturnKey());
			return null;
		}
		// Builds the result from the cipher length, encrypted PIN block and KSN carried in the
		// reply.
		return new PinEntryResult(cypherResult.getCypherLength(),cypherResult.getEncryptPinBlock(),cypherResult.getKsn());
	}

	@Override
	public void pinEntryAsync(KeyDataSource keyDataSource, KeyManageType keyManageType,
			AccountInputType accountInputType, String accountInputPanel,
			int maxLength, byte[] additionalEncryptInput, boolean isOnlinePin, String inputPromptText,
			long timeout, TimeUnit unit, DeviceEventDispatcher deviceEventDispatcher) {
		// Same truncating conversion as pinEntry, so sub-second timeouts become 0.
		int timeOutSecond=(int) unit.toSeconds(timeout);
		PinEntryWithDisplayRequest request=new PinEntryWithDisplayRequest(keyDataSource,
				keyManageType,
				accountInputType,
				accountInputPanel,
				maxLength,
				additionalEncryptInput,
				isOnlinePin,
                inputPromptText,
				timeOutSecond);
		pendingRequest=request;
		// Returns at once. The reply goes to a LegacyNotifyCallback built on this module, with the
		// dispatcher passed along. The wait limit is again the device timeout plus 3 s.
		executeTimedAsync(request,timeOutSecond+3,TimeUnit.SECONDS,deviceEventDispatcher,new LegacyNotifyCallback(this));
	}

	@Override
	public void cancel() {
		// The field is cleared before onFinished() is called, so a repeated cancel() does nothing to the
		// same request.
		if(pendingRequest!=null){
			AbstractCancelable cancelable=pendingRequest;
			pendingRequest=null;
			cancelable.onFinished();
		}
	}

	@Override
	public byte[] loadMainKey(KekUsingType mainKeyUsingType, int mainKeyIndex, byte[] mainKey, byte[] mainKeyCheckValue,
			int mainKeyLen) {
		KekLoadRequest request=new KekLoadRequest(mainKeyUsingType, mainKeyIndex, mainKey, mainKeyCheckValue, mainKeyLen);
		//设置5s超时
		CheckValueResultA result=(CheckValueResultA)executeTimed(request, 5, TimeUnit.SECONDS);
		// A null from executeTimed means no reply within the 5 s limit, and it throws instead of
		// returning.
		if(result==null){
			throw new DeviceRTException(-103, "load main key failed: no response from device");
		}
		// Only "00" counts as success. Calling "00".equals also sends a null code to the failure
		// branch without a NullPointerException.
		String answeCode=result.getAnswerCode();
		  if(!"00".equals(answeCode)){
			  throw new DeviceRTException(-103, "load main key failed: AnswerCode = "+answeCode);
		  }

		// The device's check value is returned to the caller and logged in hex.
		byte[] mac= result.getCheckValue();
		logger.info("load mk check:"+HexUtil2.toHexString(mac));
		return mac;
	}

	@Override
	public byte[] loadWorkingKey(WorkingKeyType workingKeyType, int mainKeyIndex, int workingKeyLen, byte[] workingKey,
                                 byte[] workingKeyCheckValue) {

		WorkingKeyLoadRequest workingKeyLoadRequest=new WorkingKeyLoadRequest(workingKeyType,
																			  mainKeyIndex,
																			  workingKeyLen,
																			  workingKey,
																			  workingKeyCheckValue);

		// Uses the untimed execute, unlike the 5 s limit in loadMainKey.
		CheckValueResultB result=(CheckValueResultB)execute(workingKeyLoadRequest);
		String answeCode=result.getAnswerCode();
		if(!answeCode.equals("00")){
			throw new DeviceRTException(-103, "load working key failed: AnswerCode = "+answeCode);
		}


		byte[] mac= result.getCheckvalue();
		logger.info("load wk check:"+HexUtil2.toHexString(mac));
		return mac;
	}

	@Override
	public DataPair readCardPin(KeyDataSource keyDataSource, KeyManageType keyManageType,
			AccountInputType accountInputType, String accountInputPanel,
			byte[] additionalEncryptInput) {

		  PinEntryRequest request=new PinEntryRequest(keyDataSource, keyManageType, accountInputType, accountInputPanel, additionalEncryptInput);
		  ReadCardPinResultA resultC=(ReadCardPinResultA)execute(request);
		  // Arrays.equals needs exactly one zero byte. A status of {0} yields the pin block and
		  // KSN pair; {1}, {0,0}, an empty array or null yields null.
		  byte[] status=resultC.getReadCardStatus();
		  //读到pin卡。
		if(Arrays.equals(new byte[]{0}, status)){
			return new DataPair(resultC.getPinblock(), resultC.getKsn());
		}
		return null;
	}

	@Override
	public byte[] encrypt(KeyDataSource keyDataSource, EncryptType encryptType,
			byte[] rawData, byte[] ivParameter) {
		  EncryptRequest request=new EncryptRequest(keyDataSource, encryptType, rawData, ivParameter);

		  PinEncryptResult pinResult=(PinEncryptResult)execute(request);
		  String answeCode=pinResult.getAnswerCode();
		  if(!"00".equals(answeCode)){
			  throw new DeviceRTException(-103, "encrypt failed: AnswerCode = "+answeCode);
		  }
		// The output bytes are read from getEncryptedPassword.
		return pinResult.getEncryptedPassword();
	}

	@Override
	public byte[] encryptByAlgorithm(EncryptionAlgorithm encryptionAlgorithm, KeyDataSource keyDataSource, byte[] mkIndex,
                                     byte[] rawData) {
		if (encryptionAlgorithm == null) {
			throw new IllegalArgumentException("Encryption algorithm cannot be empty!");
		}

		// The type byte packs the algorithm family into the high nibble (0x00, 0x10, 0x20, 0x30)
		// and the key mode into the low nibble, 2 for ECB and 1 for CBC. For example, HANYIN with
		// ECB gives 0x10|2 = 0x12, and UMS with CBC gives 0x31.
		byte type = 0;
		// Any key mode other than ECB, null included, is sent as CBC (1).
		int keyModeType = encryptionAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB ? 2 : 1; //  2:ecb  1:cbc
		switch (encryptionAlgorithm.getType()) {
			case STANDARD:
				type = (byte) (0 | keyModeType);
				break;
			case HANYIN:
				type = (byte) (0 | 0x10 | keyModeType);
				break;
			case DOUBLE_DISPERSE:
				type = (byte) (0 | 0x20 | keyModeType);
				break;
			case UMS:
				type = (byte) (0 | 0x30 | keyModeType);
				break;
			// Any other type is rejected before a request reaches the device.
			default:
				throw new IllegalArgumentException("not support this encryption algorithm!");
		}
		
		// This EncryptRequest constructor takes the packed type byte in place of an EncryptType.
		EncryptRequest request   = new EncryptRequest(keyDataSource, type, mkIndex, rawData);

		PinEncryptResult pinResult  = (PinEncryptResult) execute(request);
		String           answerCode = pinResult.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "encrypt failed: AnswerCode = " + answerCode);
		}

		return pinResult.getEncryptedPassword();
	}

	@Override
	public byte[] decrypt(KeyDataSource keyDataSource, EncryptType encryptType,
			byte[] rawData, byte[] ivParameter) {
		  EncryptRequest request=new EncryptRequest(keyDataSource, encryptType, rawData, ivParameter);

		  PinEncryptResult pinResult=(PinEncryptResult)execute(request);
		  String answeCode=pinResult.getAnswerCode();
		  if(!"00".equals(answeCode)){
			  throw new DeviceRTException(-103, "decrypt failed: AnswerCode = "+answeCode);
		  }
		// The output bytes again come from getEncryptedPassword, as in encrypt.
		return pinResult.getEncryptedPassword();
	}

	@Override
	public byte[] decryptByAlgorithm(EncryptionAlgorithm encryptionAlgorithm, KeyDataSource keyDataSource, byte[] rawData,
			byte[] mkIndex) {
		if (encryptionAlgorithm == null) {
			throw new IllegalArgumentException("Encryption algorithm cannot be empty!");
		}

		byte type = 0;
		// Decryption puts key mode 4 (ECB) or 3 (CBC) in the low nibble with the same family
		// nibble as encryptByAlgorithm. So STANDARD with ECB gives 0x04, and DOUBLE_DISPERSE with
		// CBC gives 0x23.
		int keyModeType = encryptionAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB ? 4 : 3; //  4:ecb  3:cbc
		switch (encryptionAlgorithm.getType()) {
			case STANDARD:
				type = (byte) (0 | keyModeType);
				break;
			case HANYIN:
				type = (byte) (0 | 0x10 | keyModeType);
				break;
			case DOUBLE_DISPERSE:
				type = (byte) (0 | 0x20 | keyModeType);
				break;
			case UMS:
				type = (byte) (0 | 0x30 | keyModeType);
				break;
			default:
				throw new IllegalArgumentException("not support this encryption algorithm!");
		}

		EncryptRequest request   = new EncryptRequest(keyDataSource, type, rawData, mkIndex);

		PinEncryptResult pinResult  = (PinEncryptResult) execute(request);
		String           answerCode = pinResult.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "encrypt failed: AnswerCode = " + answerCode);
		}

		return pinResult.getEncryptedPassword();
	}

	@Override
	public LoadPKResultCode loadPublicKey(LoadPKType type, int length, String sn, byte[] key, byte[] exponet,
			byte[] authCode, byte[] extraAuthCode) {
		PublicKeyLoadRequest request = new PublicKeyLoadRequest(type, length, sn, key, exponet, authCode, extraAuthCode);
		PkLoadResult result=(PkLoadResult)execute(request);
		// A null reply returns null instead of throwing, and the device's result code is passed
		// back without any check here.
		if(result!=null){
			return result.getResultCode();
		}
		return null;
	}

	@Override
	public KsnKeyResult loadKsnKey(KSNKeyType keyType, int dukptKeyIndex, byte[] ksn, byte[] key, int length,
			byte[] checkValue) {
		KsnKeyLoadRequest request = new KsnKeyLoadRequest(keyType,dukptKeyIndex,ksn,key,length,checkValue);
		KsnLoadResult result=(KsnLoadResult)execute(request);
		// A null reply returns null. Otherwise the reply converts itself through toKsnLoadResult,
		// with no answer-code check.
		if(result!=null){
			return result.toKsnLoadResult();
		}
		return null;
	}

	@Override
	public MacResult calcMac(MacAlgorithm macAlgorithm, KeyManageType keyType, KeyDataSource dataSource, byte[] data) {
		MacCalcRequest request = new MacCalcRequest(macAlgorithm,keyType,dataSource,data);
		MacKsnResult result = (MacKsnResult) execute(request);
		String           answerCode = result.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "calcMac failed: AnswerCode = " + answerCode);
		}
		// On "00" the reply's own toMacKsnPair supplies the MacResult.
		return result.toMacKsnPair();
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_PININPUT;
	}

	@Override
	public String getModuleVersion() {
		return null;
	}



}
