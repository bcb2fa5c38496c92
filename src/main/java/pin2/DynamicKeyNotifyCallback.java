/*
 * Converts the reply to a non-FIXED asynchronous PIN entry without card events into a
 * PinEntryResult, after passing it through sendDynamicKeyRequest. Function-key notifications map
 * to ENTER or BACKSPACE, and encrypt replies map to cancel or an encrypted PIN block. Anything
 * thrown, including a failed cast, is wrapped in the returned result.
 */
package pin2;

import pintype.PinEntryResult;

import util.HexUtil2;

import com.newland.me.pin.FunctionKeyReply;
import com.newland.me.pin.PinEncryptReply;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.pin.PinInputEvent$NotifyStep;
import com.newland.mtypex.result.DeviceResponse;
import device.executor.ResultConverter;

/**
 * Same mapping as FixedKeyNotifyCallback, but for non-FIXED key types, whose replies arrive as FunctionKeyReply
 * and PinEncryptReply.
 */
public class DynamicKeyNotifyCallback implements ResultConverter {

	public final PinModuleImpl module;

	public DynamicKeyNotifyCallback(PinModuleImpl module) {
		this.module = module;
	}

	@Override
	public PinEntryResult convert(DeviceResponse resp) {
		try {
			// A null reply after checking yields the no-argument result, the same one that is
			// returned on cancel.
			DeviceResponse deviceResp = PinModuleImpl.sendDynamicKeyRequest(module, resp);
			if (deviceResp == null) {
				return new PinEntryResult();
			}

			if (deviceResp instanceof FunctionKeyReply) {
				FunctionKeyReply funcKeyReply = (FunctionKeyReply) deviceResp;
				if (funcKeyReply.getFunctionKey() == 13) {
					return new PinEntryResult(PinInputEvent$NotifyStep.ENTER);
				} else if (funcKeyReply.getFunctionKey() == 10) {
					return new PinEntryResult(PinInputEvent$NotifyStep.BACKSPACE);
				} else {
					return new PinEntryResult(new DeviceInvokeException(
							"unknown notification type!" + HexUtil2.toHexString(new byte[] { (byte) funcKeyReply.getFunctionKey() })));
				}
			}

			PinEncryptReply reply = (PinEncryptReply) deviceResp;
			if (PinModuleImpl.CANCEL_CODE2 == (reply.getReturnKey())) {
				PinModuleImpl.getLogger2(module).info("user cancel input:return code:" + reply.getReturnKey());
				return new PinEntryResult();
			} else {
				// Every return code other than CANCEL_CODE2 is treated as a PIN block here.
				// SWIPE_CARD_CODE and IC_CARD_CODE are not checked, so they also reach this
				// branch.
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
