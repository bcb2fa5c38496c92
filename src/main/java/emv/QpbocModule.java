/*
 * Reuses QpbocModuleBase's request building, but sends each request as a TagDataCommand carrying
 * workingMode and decodes the reply with TransResultDecoder. Every method calls buildRequest
 * first, because the command is built from the request field that buildRequest fills.
 */
package emv;

import app.emv.EmvDetector;
import app.emv.EmvTransactionData;

import com.newland.me.transaction.TransResultDecoder;

import emv.command.TagDataCommand;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import device.executor.DeviceExecutor;

public class QpbocModule extends QpbocModuleBase implements EmvDetector{
	public QpbocModule(DeviceExecutor dispatcher) {
		super(dispatcher);
	}

	@Override
	public EmvTransactionData detectCard(int type, int sequence,
			BigDecimal amt, long timeout, TimeUnit timeUnit, boolean ifSwitchSlot) {
		buildRequest(type, sequence, amt, ifSwitchSlot);
		TagDataCommand command = new TagDataCommand(workingMode, request);
		TransResultDecoder resultDecoder = (TransResultDecoder) executeTimed(command, timeout, timeUnit);
		return resultDecoder.decodeTransResult();
	}
	
	
	
	@Override
	public EmvTransactionData detectCardLegacy(int type, int sequence,
			BigDecimal amt, long timeout, TimeUnit timeUnit) {
		// Same as detectCard with slot switching off, so no extra data is set.
		buildRequest(type, sequence, amt, false);
		TagDataCommand command = new TagDataCommand(workingMode, request);
		TransResultDecoder resultDecoder = (TransResultDecoder) executeTimed(command, timeout, timeUnit);
		return resultDecoder.decodeTransResult();
	} 
	
	@Override
	public EmvTransactionData waitForCard(BigDecimal amt, long timeout,
			TimeUnit timeUnit) {
		// Uses fixed type 0 and sequence 11; only the amount comes from the caller.
		buildRequest(0, 11, amt, false);
		TagDataCommand command = new TagDataCommand(workingMode, request);
		TransResultDecoder resultDecoder = (TransResultDecoder) executeTimed(command, timeout, timeUnit);
		return resultDecoder.decodeTransResult();
	}
 
}
