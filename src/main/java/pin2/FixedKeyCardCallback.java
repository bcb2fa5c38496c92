/*
 * Converts the reply to a FIXED-key PIN entry that accepts card events into a PinResultWithCard;
 * startStandardPinInput creates it for FIXED key types. The response is first checked through
 * sendFixedKeyRequestWithCard. A FunctionKeyResult becomes ENTER, BACKSPACE or an error, and a
 * PinEncryptLongReply becomes cancel, swipe, IC card or an encrypted PIN block. Exceptions come
 * back inside the result.
 */
package pin2;

import pintype.PinResultWithCard;

import util.HexUtil2;

import app.cardreader.MultiCardReader;
import com.newland.me.pin.FunctionKeyResult;
import com.newland.me.pin.PinEncryptLongReply;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.K21PininutEvent$PinState;
import com.newland.mtype.module.common.pin.PinInputEvent$NotifyStep;
import com.newland.mtypex.result.DeviceResponse;
import device.executor.ResultConverter;

public class FixedKeyCardCallback implements ResultConverter {

	/**
	 * Module that provides checkResult, the logger and the controller used to find the card
	 * reader.
	 */
	public final PinModuleImpl module;

	public FixedKeyCardCallback(PinModuleImpl module) {
		this.module = module;
	}

	@Override
	public PinResultWithCard convert(DeviceResponse resp) {
		try {
			DeviceResponse deviceResp = PinModuleImpl.sendFixedKeyRequestWithCard(module, resp);
			if (deviceResp == null) {
				return new PinResultWithCard();
			}

			if (deviceResp instanceof FunctionKeyResult) {
				FunctionKeyResult result = (FunctionKeyResult) deviceResp;
				if (result.getFunctionKey() == 13) {
					return new PinResultWithCard(PinInputEvent$NotifyStep.ENTER);
				} else if (result.getFunctionKey() == 10) {
					return new PinResultWithCard(PinInputEvent$NotifyStep.BACKSPACE);
				} else {
					return new PinResultWithCard(new DeviceInvokeException(
							"unknown notification type!" + HexUtil2.toHexString(new byte[] { (byte) result.getFunctionKey() })));
				}
			}

			// A reply of any other type fails this cast, and the catch returns it as an error
			// result.
			PinEncryptLongReply reply = (PinEncryptLongReply) deviceResp;
			if (PinModuleImpl.CANCEL_CODE2 == (reply.getReturnKey())) {
				PinModuleImpl.getLogger2(module).info("user cancel input:return code:" + reply.getReturnKey());
				return new PinResultWithCard();
			} else if (PinModuleImpl.SWIPE_CARD_CODE == (reply.getReturnKey())) {
				// Swipe and IC outcomes carry length -1 and a null block and KSN, so only the
				// state tells them apart from a PIN result.
				return new PinResultWithCard(K21PininutEvent$PinState.SWIPCARD, -1, null, null);
			} else if (PinModuleImpl.IC_CARD_CODE == (reply.getReturnKey())) {
				K21PininutEvent$PinState type = K21PininutEvent$PinState.ICCARD;
				PinResultWithCard result = new PinResultWithCard(type,-1,null,null);

				// todo 是否可以去除？
				MultiCardReader cardReader = (MultiCardReader) module.getController().getModuleByType(ModuleType.COMMON_CARDREADER);
				cardReader.setActiveTypes(new ModuleType[] { ModuleType.COMMON_ICCARDREADER });

				return result;
			} else {
				int plainLength = reply.getCypherLength();
				byte[] cypherData = reply.getEncryptPinBlock();
				byte[] ksn = reply.getKsn();

				return new PinResultWithCard(plainLength,cypherData,ksn);
			}
		} catch (Exception e1) {
			return new PinResultWithCard(e1);
		}
	}

}
