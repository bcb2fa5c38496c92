/*
 * Maps a reply from PinModuleImpl2 into a PinEntryResult, in the same shape as the other notify
 * converters. After sendRequest checks the response, a function-key result gives ENTER, BACKSPACE
 * or an error, and a cipher result gives cancel or an encrypted PIN block.
 */
package pin2;

import pintype.PinEntryResult;

import util.HexUtil2;

import com.newland.me.message.pin.FunctionKeyResult;
import com.newland.me.message.pin.PinCypherResult;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.pin.PinInputEvent$NotifyStep;
import com.newland.mtypex.result.DeviceResponse;
import device.executor.ResultConverter;

/**
 * Reply converter for PinModuleImpl2, using FunctionKeyResult and PinCypherResult replies. Every
 * outcome is returned and never thrown.
 */
public class LegacyNotifyCallback implements ResultConverter {

	/**
	 * Owning module; it supplies sendRequest and the logger.
	 */
	public final PinModuleImpl2 module;

	public LegacyNotifyCallback(PinModuleImpl2 module) {
		this.module = module;
	}

	@Override
	public PinEntryResult convert(DeviceResponse resp) {
		try {
			DeviceResponse deviceResp = PinModuleImpl2.sendRequest(module, resp);
			if (deviceResp == null) {
				return new PinEntryResult();
			}

			if (deviceResp instanceof FunctionKeyResult) {
				FunctionKeyResult result = (FunctionKeyResult) deviceResp;
				// This reply type reports the key through getReturnKey. 13 maps to ENTER, 10 maps
				// to BACKSPACE, and any other value becomes an error carrying its low byte in hex.
				if (result.getReturnKey() == 13) {
					return new PinEntryResult(PinInputEvent$NotifyStep.ENTER);
				} else if (result.getReturnKey() == 10) {
					return new PinEntryResult(PinInputEvent$NotifyStep.BACKSPACE);
				} else {
					return new PinEntryResult(new DeviceInvokeException(
							"unknown notification type!" + HexUtil2.toHexString(new byte[] { (byte) result.getReturnKey() })));
				}
			}

			// Anything that is not a FunctionKeyResult is cast to PinCypherResult; another type
			// throws, and the catch wraps it.
			PinCypherResult reply = (PinCypherResult) deviceResp;
			// The module's own cancel code (PinModuleImpl.CANCEL_CODE2 has the same value).
			if (PinModuleImpl2.CANCEL_CODE == (reply.getReturnKey())) {
				PinModuleImpl2.getLogger(module).info("user cancel input:return code:" + reply.getReturnKey());
				return new PinEntryResult();
			} else {
				// Every non-cancel code is returned as a PIN block with its length and KSN.
				int plainLength = reply.getCypherLength();
				byte[] cypherData = reply.getEncryptPinBlock();
				byte[] ksn = reply.getKsn();
				return new PinEntryResult(plainLength,cypherData,ksn);
			}
		} catch (Exception e1) {
			return new PinEntryResult(e1);
		}
	}

}
