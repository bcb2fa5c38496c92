/*
 * Runs an EMV transaction against the EMV_INNERLEVEL2 module opened from the device controller,
 * delegating PBOC steps, online completion, data fetches and suspension to it. Values supplied
 * during the flow (the chosen AID, the amount and the PDOL bytes) go to blocks held by the
 * EmvModule in callbacks, and each setter throws when its block is absent. The reader type
 * reported by that module decides the count that prepareTransaction passes to the kernel.
 */
package app.emv3;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;

import app.device.DeviceController;
import app.emv.CardInfo;
import app.emv.CardTrackData;
import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.EmvTransactionData;
import app.emv.PackedRecord;
import app.emv.PbocLogFormat;
import emv.BaseEmvModule;
import emv.EmvBaseTransaction;
import emv.EmvTransParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EmvTransaction extends EmvBaseTransaction implements EmvProcessor{
	/**
	 * Declared volatile, so an assignment made on one thread is visible to setters running on
	 * other threads.
	 */
	public volatile EmvModule callbacks;

	public EmvTransaction(DeviceController deviceController, EmvListener moduleCallback) {
		super(deviceController, moduleCallback);
		this.callbacks = new EmvModule();
	}
	
	public EmvTransaction(DeviceController deviceController, EmvListener moduleCallback, List candidateList) {
		super(deviceController, moduleCallback, candidateList);
		this.callbacks = new EmvModule();
	}

	@Override
	public void onFinished(boolean suspend) {
		if (suspend) {
			getKernel().jniService.jniemvrfsuspend(0);
		} else {
			getKernel().jniService.jniemvSuspend(0);
		}
	}

	@Override
	public BaseEmvModule getCommonEmvModule() {
		return getKernel();
	}
	
	public void reloadKernel() {
		
		EmvJniKernel kernel = getKernel();
		kernel.fetchTrans(getTransParams());
	}
	
	public EmvJniKernel getKernel() {
		
		// The module is looked up again on every call rather than cached, and the cast fails if
		// the controller returns a module of another type.
		EmvJniKernel kernel = (EmvJniKernel) getController().openModule("EMV_INNERLEVEL2");
		
		return kernel;
	}
	
	public int readIccByte() {
		
		byte tmp[] = new byte[1];
		int outLength[] = new int[1];
		
		int result = getKernel().jniService.jniemvICCgetdata(2, tmp, outLength);
		
		if(result != 0) {
			return -1;
		}
		// Masking with 0xFF yields an unsigned 0..255, so byte 0xF0 gives 240 instead of -16 and
		// can never clash with the -1 error result.
		return tmp[0] & 0xFF;
	}

	@Override
	public List getCandidates() {
		
		List candidateList = new ArrayList();
		int logsCount = getKernel().getPbocLogCount();
		PbocLogFormat pbocLogFormat = getKernel().readPbocLogFormat();
		
		// Without a log format no record can be parsed, so an empty list is returned even when
		// logsCount is positive.
		if (pbocLogFormat == null) {
			return candidateList;
		} 
		
		// Log indices run from 1 to logsCount; the first null record stops the scan, so the list
		// may hold fewer entries than the count.
		for (int logIndex = 1; logIndex <= logsCount; logIndex++) {
			PackedRecord packedRecord = getKernel().readPbocLog(logIndex, pbocLogFormat);
			if(packedRecord == null) {
				break;
			}
			candidateList.add(packedRecord);
		}
		return candidateList;
	}

	@Override
	public void finishTransaction(EmvTransParams param, boolean ack){
		getKernel().suspend(param, ack);
	}

	@Override
	public void setAid(byte[] aid) {
		
		if(callbacks == null || callbacks.resultBlock == null) {
			throw new DeviceRTException(-107, "pinEntryRunnable should not be null!");
		}
		
		// A null aid is passed on with length -1, so the receiver can tell it apart from an empty
		// array of length 0.
		int len =  (aid != null)?aid.length:-1;
		
		callbacks.resultBlock.onResult(len, aid);
	}

	@Override
	public void setAmount(BigDecimal amount) {
		
		if(callbacks == null || callbacks.transferBlock == null) {
			throw new DeviceRTException(-107, "amtEntryRunnable should not be null!");
		}
		
		callbacks.transferBlock.submitAmount(amount);
	}

	@Override
	public CardInfo getCardData(Set tags) {
		
		// Card data is fetched with null transaction params, unlike getTransactionData, which
		// passes the current ones.
		CardInfo cardInfo = (CardInfo) getKernel().fetchTransInfoLogged(CardInfo.class, null, tags);
		
		return cardInfo;
	}

	@Override
	public EmvTransactionData getTransactionData(Set tags) {
		
		EmvTransactionData emvTransData = (EmvTransactionData) getKernel().fetchTransInfoLogged(EmvTransactionData.class, getTransParams(), tags);
		
		return emvTransData;
	}

	@Override
	public void setPdol(byte[] pdol) {
		
		if(callbacks == null || callbacks.keyBlock == null) {
			throw new DeviceRTException(-107, "aidselectRunnable should not be null!");
		}
		
		callbacks.keyBlock.submitSelection(pdol);
	}

	@Override
	public EmvTransactionData processStep(EmvTransParams param, EmvTransactionData emvTransData) {
		
		return getKernel().runPbocTrans(param, emvTransData);
	}

	@Override
	public EmvTransactionData processWithInput(EmvTransParams param, CardTrackData cardTrackData, EmvTransactionData emvData) {
		
		return getKernel().completeOnlineTrans(param, cardTrackData, emvData);
	}

	/**
	 * Math.max turns the -1 for an unknown or missing reader type into 0, so such transactions are
	 * set up as contact.
	 */
	@Override
	public void prepareTransaction(EmvTransParams emvTransParams) {
		// the kernel reads the card's medium from the count: 0 contact, 1 contactless
		emvTransParams.setCount(Math.max(getModuleTypeCode(), 0));
	}

	// 0 for the contact card reader, 1 for the contactless reader, else -1
	public int getModuleTypeCode() {
		
        ModuleType devType = callbacks.getModuleType();
        
        // A null module type falls through to -1.
        if (devType != null) {
            if (devType == ModuleType.COMMON_CARDREADER) {
                return 0; 
            }
            if (devType == ModuleType.COMMON_RFCARDREADER) {
                return 1; 
            }
        }
        
        return -1;
	}
}
