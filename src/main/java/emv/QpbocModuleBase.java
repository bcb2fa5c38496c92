/*
 * Builds a card-detection request, sends it to the device with a caller-given timeout and decodes
 * the reply into EmvTransactionData. buildRequest fills the shared request field with the type,
 * the sequence, optional extra data, the formatted amount and the fixed tag list TRANS_CONTEXT.
 * Each detect method then wraps that field in a TagDataPacket.
 */
package emv;

import app.emv.EmvDetector;
import app.emv.EmvTransactionData;
import app.emv.TlvBase;

import app.emv.tlv.TagDataPacket;

import util.HexUtil2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.newland.me.device.transaction.TransRecord;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

public class QpbocModuleBase extends EmvExecutorBase implements EmvDetector{
	public static Logger LOGGER = LoggerFactory.getLogger(QpbocModuleBase.class);
	/**
	 * Computed once at class load from every tag EmvTransactionData declares, and logged in hex by
	 * the static block below.
	 */
	public static byte[] TRANS_CONTEXT = CommonEmvModule.encodeTagList(TlvBase.collectTags(EmvTransactionData.class));
	static {
		LOGGER.info("trans context:"+HexUtil2.toHexString(TRANS_CONTEXT));
	}
	
	public QpbocModuleBase(DeviceExecutor dispatcher) {
		super(dispatcher);
	}

	@Override
	public EmvTransactionData detectCard(int type, int sequence,
			BigDecimal amt, long timeout, TimeUnit timeUnit, boolean ifSwitchSlot) {
		buildRequest(type, sequence, amt, ifSwitchSlot);
		TagDataPacket command = new TagDataPacket(request);
		TransRecord resultDecoder = (TransRecord) executeTimed(command, timeout, timeUnit);
		return resultDecoder.decodeRecord();
	}

	@Override
	public EmvTransactionData detectCardLegacy(int type, int sequence,
			BigDecimal amt, long timeout, TimeUnit timeUnit) {
		// Calls detectCard through normal dispatch, so a subclass override of detectCard is the
		// one used here.
		return detectCard(type, sequence, amt, timeout, timeUnit, false);
	}

	// amount rounded to two decimals and written in hundredths
	public final String formatAmount(BigDecimal amount) {
		// Example: 12.345 rounds to 12.35 and becomes 1235; 0.005 rounds up to 0.01 and becomes 1.
		BigInteger answer=amount.setScale(2, RoundingMode.HALF_UP)
				.multiply(new BigDecimal("100"))
				.toBigInteger();
		// Only the upper bound is checked: 999999999999 passes and anything larger throws.
		if(answer.compareTo(BigInteger.valueOf(999999999999L)) > 0){
			throw new IllegalArgumentException("amt out of range:"+answer);
		}
		return answer.toString();
		
	}
	
	public EmvRequestData request;
	
	public void buildRequest(int type, int sequence, BigDecimal amount,
			boolean booleanValue) {
		EmvRequestData rqData = new EmvRequestData();
		// Each call replaces the field, so the command must be built from it before buildRequest
		// runs again.
		request = rqData;
		rqData.setType(type);
		rqData.setSequence(sequence);
		if(booleanValue){
			rqData.setExtraData(new byte[] {0x36, (byte) 0x80, 0x00, (byte) 0x80});
		}
		// A null amount leaves cardTrack1 unset instead of failing.
		if (amount !=null) {
			rqData.setCardTrack1(formatAmount(amount));
		}
		rqData.setCardData(TRANS_CONTEXT);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_QPBOC;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public void setWorkingMode(EmvWorkingMode workingMode) {
		this.workingMode = workingMode;
	}

	@Override
	public EmvTransactionData waitForCard(BigDecimal amt,
			long timeout, TimeUnit timeUnit) {
		buildRequest(0, 11, amt, false);
		TagDataPacket command = new TagDataPacket(request);
		TransRecord resultDecoder = (TransRecord) executeTimed(command, timeout, timeUnit);
		return resultDecoder.decodeRecord();
	}
	@Override
	public String getModuleVersion() {
		return null;
	}
}
