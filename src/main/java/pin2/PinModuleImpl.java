/*
 * Drives a PIN pad through a DeviceExecutor: blocking, asynchronous and card-aware PIN entry,
 * working key loading, key presence probes, data encryption and chunked MAC calculation. Each PIN
 * entry method picks a command, and where needed a reply converter, from the key type. It records
 * the command in the inherited pendingRequest field and then runs it with a wait three seconds
 * longer than the device timeout. Asynchronous replies are decoded by the callback classes, which
 * reach back through the static send and getLogger2 helpers; blocking calls decode the reply
 * inline. Probe methods report true only when execute throws nothing.
 */
package pin2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import pinpad.DataEncryptData;
import keydata.KeyDataSource;
import pinpad.MacResult;
import pintype.PinEntryResult;
import pinpad.PinInputListener;
import pintype.PinModule;

import app.pin.command.MacCalcRequest;

import com.newland.me.pin.AnswerCheckReply;
import com.newland.me.pin.KeyCodesHolder;
import com.newland.me.pin.FunctionKeyReply;
import com.newland.me.pin.PinEncryptReply;
import com.newland.me.pin.FunctionKeyResult;
import com.newland.me.pin.PinEncryptLongReply;
import com.newland.me.message.pin.MacKsnResult;
import com.newland.me.message.pin.BlockPosition;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.dispatch.AbstractCancelable;

import device.event.DeviceEventDispatcher;
import device.executor.DeviceExecutor;
import device.executor.ResultConverter;

import pin.PinEntryConfig;
import pin.PinInputCommand;
import pin.PinLayoutCommand;
import pin.WorkingKeyLoadCommand;
import pin.WorkingKeyParams;

import java.util.concurrent.TimeUnit;

/**
 * FIXED key types use PinEntryConfig with FunctionKeyResult and PinEncryptLongReply replies. Every other key type, including
 * null, uses PinInputCommand with FunctionKeyReply and PinEncryptReply replies.
 */
public class PinModuleImpl extends PinModuleImpl2 implements PinModule {

	/**
	 * These are return codes read from reply.getReturnKey().
	 */
	public static final int CANCEL_CODE2 = 0x0006;

	/**
	 * Return code for a card swipe during PIN entry; only the card-aware callbacks check it.
	 */
	public static final int SWIPE_CARD_CODE = 0x000B;

	/**
	 * Return code for an IC card; the card-aware callbacks answer it by limiting the card reader
	 * to the IC reader.
	 */
	public static final int IC_CARD_CODE = 0x000C;

	/**
	 * Kept apart from the parent's logger, which LegacyNotifyCallback reads through
	 * PinModuleImpl2.getLogger.
	 */
	public Logger logger2 = LoggerFactory.getLogger(PinModuleImpl.class);

	/**
	 * Largest payload that calcMac sends in one MacCalcRequest.
	 */
	public static final int BLOCK_SIZE = 1024;

	public PinModuleImpl(DeviceExecutor executor) {
		super(executor);
	}

	/**
	 * Static accessor so the callbacks reach the logger through the module instance they hold.
	 */
	public static Logger getLogger2(PinModuleImpl module) {
		return module.logger2;
	}

	/**
	 * All four send helpers delegate to checkResult in the same way; they differ only in which
	 * callback calls them.
	 */
	public static DeviceResponse sendFixedKeyRequest(PinModuleImpl module, DeviceResponse resp) {
		return module.checkResult(resp);
	}

	public static DeviceResponse sendDynamicKeyRequest(PinModuleImpl module, DeviceResponse resp) {
		return module.checkResult(resp);
	}

	public static DeviceResponse sendFixedKeyRequestWithCard(PinModuleImpl module, DeviceResponse resp) {
		return module.checkResult(resp);
	}

	public static DeviceResponse sendDynamicKeyRequestWithCard(PinModuleImpl module, DeviceResponse resp) {
		return module.checkResult(resp);
	}

	@Override
	public LoadPKResultCode loadPinKey(LoadPKType loadPkType, int masterKeyIndex, String pinKeyDukpt, byte[] pinKeyIndex, byte[] pinKey, byte[] pinKeyCheckValue, byte[] ksn) {
		// Always throws; this module does not load PIN keys.
		throw new UnsupportedOperationException("not support this method yet!");
	}

	@Override
	public void startStandardPinInput(final String mainAcctSymbol, final KeyDataSource keyDataSource, final KeyManageType keyType, final AccountInputType accountInputType, final String acctSymbol, int masterKeyIndex, byte[] workintKeyIndex, byte[] pin, final PinConfirmType confirmType, long timeout,
			final TimeUnit unit, final PinInputListener listener, PeripheralMonitor[] peripheralMonitors, DeviceEventDispatcher dispatcher) {

		// toSeconds truncates and the cast narrows to int. For example, 1500 ms gives a 1 s device
		// timeout and a 4 s wait.
		final int timeoutSeconds = (int) unit.toSeconds(timeout);
		final int waitSeconds = 3 + timeoutSeconds;
		// An account symbol is required unless the account is unused; without one, error -113 is
		// thrown before any command is built.
		if (acctSymbol == null && accountInputType != AccountInputType.UNUSE_ACCOUNT) { 
			throw new DeviceRTException(-113, "startstandardPininput failed:acctSymbol is null");
		}

		AbstractCancelable cmd;
		if (KeyManageType.FIXED.equals(keyType)) {
			cmd = new PinEntryConfig(keyDataSource, keyType, accountInputType, acctSymbol, masterKeyIndex, pin, confirmType, mainAcctSymbol, timeoutSeconds, listener, peripheralMonitors, workintKeyIndex);
			FixedKeyCardCallback callback = new FixedKeyCardCallback(this);
			// pendingRequest is set before dispatch, so it already refers to the command while it
			// runs.
			pendingRequest = cmd;
			executeTimedAsync(cmd, waitSeconds, TimeUnit.SECONDS, dispatcher, callback);
		} else {
			cmd = new PinInputCommand(keyDataSource, keyType, accountInputType, acctSymbol, masterKeyIndex, pin, confirmType, mainAcctSymbol, timeoutSeconds, listener, peripheralMonitors, workintKeyIndex);
			DynamicKeyCardCallback callback = new DynamicKeyCardCallback(this);
			pendingRequest = cmd;
			executeTimedAsync(cmd, waitSeconds, TimeUnit.SECONDS, dispatcher, callback);
		}
	}

	/**
	 * Same as loadWorkingKeyInMode with the mode fixed to ENCRYPT.
	 */
	@Override
	public byte[] loadWorkingKey(WorkingKeyType workingKeyType, int masterKeyIndex, int keyIndex, byte[] workingKey, byte[] checkValue) {
		// 兼容默认方式（加密）
		WorkingKeyLoadCommand workingKeyLoadReq = new WorkingKeyLoadCommand(KeyWorkingMode.ENCRYPT,workingKeyType, masterKeyIndex, keyIndex, workingKey, checkValue);
		AnswerCheckReply reply = (AnswerCheckReply) execute(workingKeyLoadReq);
		// Fails with -103 unless the answer code is "00"; on success, the check value from the
		// reply is returned.
		if (!(reply.getAnswerCode().equals("00"))) {
			throw new DeviceRTException(-103,"load working key failed: AnswerCode = " + reply.getAnswerCode());
		}
		
		return reply.getCheckValue();
	}

	@Override
	public boolean isKeyIndexValid(int masterKeyIndex) {
		// Any exception from building or running the query yields false, not only a rejected
		// index.
		try {
			WorkingKeyParams workingKeyParams = WorkingKeyParams.ofIndex(masterKeyIndex);
			execute(workingKeyParams);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public byte[] encryptData(DataEncryptData data) {
		PinLayoutCommand pinLayoutCommand = new PinLayoutCommand(data);
		// Returns the key codes of the KeyCodesHolder reply; any other reply type throws
		// ClassCastException.
		return ((KeyCodesHolder) execute(pinLayoutCommand)).getKeyCodes();
	}

    @Override
    public byte[] loadWorkingKeyInMode(KeyWorkingMode workMode,WorkingKeyType workingKeyType, int masterKeyIndex, int keyIndex, byte[] workingKey, byte[] checkValue) {
        WorkingKeyLoadCommand workingKeyLoadReq = new WorkingKeyLoadCommand(workMode,workingKeyType, masterKeyIndex, keyIndex, workingKey, checkValue);
        AnswerCheckReply reply = (AnswerCheckReply)execute(workingKeyLoadReq);
        if (!(reply.getAnswerCode().equals("00")))
        {
            throw new DeviceRTException(-103,"load working key failed: AnswerCode = " + reply.getAnswerCode());
        }
        return reply.getCheckValue();
    }

    /**
     * Blocking entry: returns null when there is no reply, when a function-key notification
     * arrives, and on cancel. Only an encrypt reply with any other return code gives a
     * PinEntryResult.
     */
    @Override
	public PinEntryResult startPinInput(KeyDataSource keyDataSource, KeyManageType keyType, AccountInputType enableAccount, String mainAcctSymbol, int masterKeyIndex, byte[] workintKeyIndex, boolean enablePinInputFirst4Key, String pinKeyDukpt, long timeout, TimeUnit unit) {
		int timeoutSeconds = (int) unit.toSeconds(timeout);
		int waitSeconds= timeoutSeconds + 3;
		AbstractCancelable cmd;

		if (KeyManageType.FIXED.equals(keyType)) {
			// enablePinInputFirst4Key selects ENABLE_ENTER when true and DISABLE_ENTER when false.
			cmd = new PinEntryConfig(keyDataSource, keyType, enableAccount, mainAcctSymbol, masterKeyIndex, workintKeyIndex, enablePinInputFirst4Key ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, pinKeyDukpt, timeoutSeconds, null, null, null);

			pendingRequest = cmd;

			DeviceResponse result = executeTimed(cmd, waitSeconds, TimeUnit.SECONDS);
			if (result == null) {
				return null;
			}

			// A notification cannot be handled in blocking mode, so the call ends with null. A
			// reply of neither expected type throws ClassCastException to the caller.
			if (result instanceof FunctionKeyResult) {
				logger2.info("not support notification using blocking method!");
				return null;
			} else {
				PinEncryptLongReply reply = (PinEncryptLongReply) result;
				if (CANCEL_CODE2 == reply.getReturnKey()) {
					logger2.info("user cancel input:return code:" + reply.getReturnKey());
					return null;
				} else {
					int rePinLength = reply.getCypherLength();
					byte[] rePinBlock = reply.getEncryptPinBlock();
					byte[] ksn = reply.getKsn();
					return new PinEntryResult(rePinLength,rePinBlock,ksn);
				}
			}

		}

		// Reached only for key types other than FIXED, because the FIXED branch always returns.
		cmd = new PinInputCommand(keyDataSource, keyType, enableAccount, mainAcctSymbol, masterKeyIndex, workintKeyIndex, enablePinInputFirst4Key ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, pinKeyDukpt, timeoutSeconds, null, null, null);

		pendingRequest = cmd;

		DeviceResponse result = executeTimed(cmd, waitSeconds, TimeUnit.SECONDS);
		if (result == null) {
			return null;
		}

		if (result instanceof FunctionKeyReply) {
			logger2.info("not support notification using blocking method!");
			return null;
		} else {
			PinEncryptReply reply = (PinEncryptReply) result;
			if (CANCEL_CODE2 == reply.getReturnKey()) {
				logger2.info("user cancel input:return code:" + reply.getReturnKey());
				return null;
			} else {
				int rePinLength = reply.getCypherLength();
				byte[] rePinBlock = reply.getEncryptPinBlock();
				byte[] ksn = reply.getKsn();
				
				return new PinEntryResult(rePinLength,rePinBlock,ksn);
			}
		}
	}

	/**
	 * Same probe pattern as isKeyIndexValid: true only if the query runs without throwing.
	 */
	@Override
	public boolean isType4Available() {
		try {
			WorkingKeyParams params = WorkingKeyParams.ofType4();
			execute(params);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same probe pattern: any exception gives false.
	 */
	@Override
	public boolean isType5Available() {
		try {
			WorkingKeyParams params = WorkingKeyParams.ofType5();
			execute(params);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public byte[] encryptData(byte[] data) {
		PinLayoutCommand pinLayoutCommand = new PinLayoutCommand(new DataEncryptData(data));
		return ((KeyCodesHolder) execute(pinLayoutCommand)).getKeyCodes();
	}

	/**
	 * True only if the query for this key type and index runs without throwing.
	 */
	@Override
	public boolean isWorkingKeyLoaded(WorkingKeyType workingKeyType, int keyIndex) {
		try {
			WorkingKeyParams params = WorkingKeyParams.ofWorkingKey(workingKeyType, keyIndex);
			execute(params);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Asynchronous entry without card events: executeTimedAsync gets the dispatcher and
	 * FixedKeyNotifyCallback or DynamicKeyNotifyCallback, so no result is returned here.
	 */
	@Override
	public void startPinInputAsync(KeyDataSource keyDataSource, KeyManageType keyType, AccountInputType enableAccount, String mainAcctSymbol, int masterKeyIndex, byte[] keyIndex,
					boolean enablePinInputFirst4Key, String extraData, long timeout, TimeUnit unit, DeviceEventDispatcher dispatcher) {
		int timeoutSeconds = (int) unit.toSeconds(timeout);
		int waitSeconds= timeoutSeconds + 3;
		
		AbstractCancelable cmd;

		if (KeyManageType.FIXED.equals(keyType)) {
			
			cmd = new PinEntryConfig(keyDataSource, keyType, enableAccount, mainAcctSymbol, masterKeyIndex, keyIndex, enablePinInputFirst4Key ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, extraData, timeoutSeconds, null, null, null);

			ResultConverter callback = new FixedKeyNotifyCallback(this);
			pendingRequest = cmd;
			executeTimedAsync(cmd, waitSeconds, TimeUnit.SECONDS, dispatcher, callback);
		} else  {
			cmd = new PinInputCommand(keyDataSource, keyType, enableAccount, mainAcctSymbol, masterKeyIndex, keyIndex, enablePinInputFirst4Key ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, extraData, timeoutSeconds, null, null, null);
		
			ResultConverter callback = new DynamicKeyNotifyCallback(this);
			pendingRequest = cmd;
			executeTimedAsync(cmd, waitSeconds, TimeUnit.SECONDS, dispatcher, callback);
		} 
	}

	/**
	 * 数据超过1024字节时分包计算Mac。
	 */
	@Override
	public MacResult calcMac(MacAlgorithm macAlg, KeyManageType keyType, KeyDataSource keyDataSource, byte[] workintKeyIndex, byte[] data) {
		
		// A null or small payload goes in one ONLY_BLOCK request, and null is passed to the
		// request unchanged.
		if( null == data || data.length <= BLOCK_SIZE) {
			MacKsnResult result = (MacKsnResult)execute(new MacCalcRequest(BlockPosition.ONLY_BLOCK, macAlg, keyType, keyDataSource, data));
			return new MacResult(result.getMac(), result.getKsn());
		}
		
		
		
		// Example with 2500 bytes: FIRST_BLOCK takes 1024 and leaves 1476, NEXT_BLOCK takes 1024
		// and leaves 452, LAST_BLOCK takes 452; that makes three requests. At exactly 2048 bytes,
		// the second request is already LAST_BLOCK.
		MacCalcRequest subMacata = null;
		byte[] remainingData = data;
		boolean bFirstFlag = true;
		MacKsnResult result = null;

		do {
			// The first pass always splits off 1024 bytes. Data is longer than BLOCK_SIZE, so the
			// remainder is never empty and at least one more request follows.
			if (bFirstFlag) {
				byte[] subData = new byte[BLOCK_SIZE];
				System.arraycopy(remainingData, 0, subData, 0, BLOCK_SIZE);

				byte[] remain = new byte[remainingData.length - BLOCK_SIZE];
				System.arraycopy(remainingData, BLOCK_SIZE, remain, 0, remain.length);
				remainingData = remain;
				bFirstFlag = false;

				subMacata = new MacCalcRequest(BlockPosition.FIRST_BLOCK, macAlg, keyType, keyDataSource,  subData);
			} else if (remainingData.length <= BLOCK_SIZE) {
				subMacata = new MacCalcRequest(BlockPosition.LAST_BLOCK, macAlg, keyType, keyDataSource, remainingData);
				// Emptying the buffer ends the loop after this block.
				remainingData = new byte[] {};
			} else {
				byte[] subData = new byte[BLOCK_SIZE];
				System.arraycopy(remainingData, 0, subData, 0, BLOCK_SIZE);

				byte[] remain = new byte[remainingData.length - BLOCK_SIZE];
				System.arraycopy(remainingData, BLOCK_SIZE, remain, 0, remain.length);
				remainingData = remain;

				subMacata = new MacCalcRequest(BlockPosition.NEXT_BLOCK, macAlg, keyType, keyDataSource,  subData);

			}
			// Blocks are sent in order; only the last reply is kept, and its MAC and KSN form the
			// result.
			result = ((MacKsnResult) execute(subMacata));

		} while (remainingData.length > 0);

		return new MacResult(result.getMac(), result.getKsn());
	}

}
