package pin2;

import pintype.PinEntryResult;

import util.HexUtil2;

import com.newland.me.a.l.i$a;
import com.newland.me.a.l.i$b;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.pin.PinInputEvent$NotifyStep;
import com.newland.mtypex.result.DeviceResponse;
import device.executor.ResultConverter;

/**
 * Reply converter for PinModuleImpl2, using i$a and i$b replies. Every outcome is returned and
 * never thrown.
 */
public class LegacyNotifyCallback implements ResultConverter {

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

			if (deviceResp instanceof i$a) {
				i$a result = (i$a) deviceResp;
				// Codes other than 13 and 10 become an error result. Only the low byte is
				// rendered.
				if (result.a() == 13) {
					return new PinEntryResult(PinInputEvent$NotifyStep.ENTER);
				} else if (result.a() == 10) {
					return new PinEntryResult(PinInputEvent$NotifyStep.BACKSPACE);
				} else {
					return new PinEntryResult(new DeviceInvokeException(
							"unknown notification type!" + HexUtil2.toHexString(new byte[] { (byte) result.a() })));
				}
			}

			// A reply of any other type fails this cast, and the catch below returns it as an
			// error result.
			i$b reply = (i$b) deviceResp;
			// The cancel code is taken from PinModuleImpl even though the module here is
			// PinModuleImpl2.
			if (PinModuleImpl.CANCEL_CODE2 == (reply.b())) {
				PinModuleImpl2.getLogger(module).info("user cancel input:return code:" + reply.b());
				return new PinEntryResult();
			} else {
				int plainLength = reply.a();
				byte[] cypherData = reply.d();
				byte[] ksn = reply.c();
				return new PinEntryResult(plainLength,cypherData,ksn);
			}
		} catch (Exception e1) {
			return new PinEntryResult(e1);
		}
	}

}
