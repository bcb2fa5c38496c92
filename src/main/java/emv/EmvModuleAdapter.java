/*
 * Reimplements the device calls of CommonEmvModule with command classes that each take the current
 * workingMode, and reads the replies through a different set of decoder types. Everything it does
 * not override still runs the parent's code, such as encodeTagList, swipeUsePin, detectCards,
 * getTagInfo and the unsupported tag getter and setter. The boolean methods keep the parent's
 * pattern: true when the command runs, false on any exception. The card-data calls block for up to
 * TIMEOUT_SECONDS2.
 */
package emv;

import app.emv.CaPublicKeyConfig;
import app.emv.CardInfo;
import app.emv.CardTrackData;
import app.emv.EmvListener;
import app.emv.EmvModule;
import app.emv.EmvProcessor;
import app.emv.EmvResultData;
import app.emv.EmvTransactionData;
import app.emv.TlvBase;
import app.emv.TlvMessage;

import com.newland.me.transaction.TransDataDecoder;
import com.newland.me.transaction.TransInfoDecoder;
import com.newland.me.transaction.ParamsDecoder;
import com.newland.me.transaction.TransResponseDecoder;
import com.newland.me.transaction.ReturnDataHolder;
import com.newland.me.transaction.TransParamsDecoder;
import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;

import emv.command.AidConfigCommand;
import emv.command.CaPublicKeyCommand;
import emv.command.EndStatusCommand;
import emv.command.ModeDataCommand;
import emv.command.TagDataSetCommand;
import emv.command.TradeDataCommand;
import emv.command.TradeDataSetCommand;
import emv.command.TradeTagListCommand;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import device.executor.DeviceExecutor;

public class EmvModuleAdapter extends CommonEmvModule implements EmvModule {


	/**
	 * Kept separate from the parent's TIMEOUT_SECONDS, so changing one does not change the other;
	 * the timed calls in this class use only this one.
	 */
	public final static int TIMEOUT_SECONDS2 = 60;

	public EmvModuleAdapter(DeviceExecutor dispatcher) {
		super(dispatcher);
	}


	@Override
	public CaPublicKeyConfig readCardInfo(byte[] rid, int index) {
		// workingMode is read when the command is built, so setWorkingMode affects only calls made
		// after it.
		TransInfoDecoder transInfoStructure = (TransInfoDecoder)execute(CaPublicKeyCommand.createIndexed(workingMode, rid,index));
		return transInfoStructure.decodeTransInfo();
	}

	@Override
	public boolean verifySignature(byte[] rid,CaPublicKeyConfig config) {
		try {
			// Building the command and running it both happen inside the try, so an exception from
			// either one ends in false.
			CaPublicKeyCommand command = CaPublicKeyCommand.createFromKeyObject(workingMode, rid, config);
            execute(command);
            return true;
        } catch (Exception e) {
            return false;
        }
	}

	@Override
	public boolean checkAid(byte[] payload) {
		try {
			AidConfigCommand command = AidConfigCommand.createRaw(workingMode, payload);
			execute(command);
            return true;
        } catch (Exception e) {
            return false;
        }
	}

	@Override
    public boolean sendCommand(TlvMessage conditions) {
        try {
        	AidConfigCommand command = AidConfigCommand.createFromAid(workingMode, conditions);
            execute(command);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

	@Override
	public List listAids() {
		// Uses the same decoder type as readCardInfo but reads decodeTransInfoList() instead of
		// decodeTransInfo().
		CaPublicKeyCommand command = CaPublicKeyCommand.createNullKey(workingMode);
		TransInfoDecoder transInfoStructure = (TransInfoDecoder)execute(command);
	     return transInfoStructure.decodeTransInfoList();
    }


    @Override
    public void setWorkingMode(EmvWorkingMode workingMode) {
        this.workingMode = workingMode;
    }

    @Override
    public List listCaKeys() {
    	AidConfigCommand command = AidConfigCommand.createQuery(workingMode);
        // The query's reply must be a TransDataDecoder, or the cast throws.
        TransDataDecoder structure = (TransDataDecoder)execute(command);
        return structure.decodeTransList();
    }

    @Override
    public CardInfo fetchTagValues(Set tagIds) {
    	Set<Integer> formatTagSet = new HashSet();
    	formatTagSet.addAll(tagIds);
    	// Uses the same tag merge as the parent, so every CardInfo tag is always requested; only
    	// the command type and the reply decoder differ.
    	formatTagSet.addAll(TlvBase.collectTags(CardInfo.class));
    	TradeTagListCommand command = new TradeTagListCommand(workingMode, encodeTagList(formatTagSet));
        TransResponseDecoder structure = (TransResponseDecoder)executeTimed(command, TIMEOUT_SECONDS2, TimeUnit.SECONDS);
        return structure.getTransResponse();
    }

    @Override
    public EmvTransactionData sendCommand(CardTrackData cardTrackData, EmvTransactionData ensuredOldData) {

    	TradeDataSetCommand command = new TradeDataSetCommand(workingMode, cardTrackData);
    	// Blocks for up to TIMEOUT_SECONDS2; the old data is passed to decodeTransParams together
    	// with the reply.
    	TransParamsDecoder transParamsDecoder = (TransParamsDecoder) executeTimed(command, TIMEOUT_SECONDS2,
                TimeUnit.SECONDS);
        return transParamsDecoder.decodeTransParams(ensuredOldData);
    }

    @Override
    public EmvProcessor createProcessor(EmvListener emvListener) {
    	// Uses option list [0, 1, 2, 4]. createProcessorWithOptions is not overridden and still
    	// gives [0, 2].
    	EmvKernelTransaction emvKernelTransaction = new EmvKernelTransaction(
				getDeviceExecutor(), emvListener, TransOption.optionsWithFour());
		return emvKernelTransaction;
    }
    
    @Override
	public boolean validateData(byte[] data) {
		try {
			execute(AidConfigCommand.createFromAidBytes(workingMode, data));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
    
    @Override
    public EmvTransactionData fetchTagsWith(Set tagIds, EmvTransactionData originTransactionData) {
    	Set<Integer> formatTagSet = new HashSet();
    	formatTagSet.addAll(tagIds);
    	// Adds the default tags of a fresh EmvTransactionData, as the parent does, before encoding
    	// them with the inherited encodeTagList.
    	formatTagSet.addAll(new EmvTransactionData().getTags());
        TradeTagListCommand command = new TradeTagListCommand(workingMode, encodeTagList(formatTagSet));
        TransResponseDecoder transInfoStructureWithDefaultValue = (TransResponseDecoder) executeTimed(command, TIMEOUT_SECONDS2,
                TimeUnit.SECONDS);
        return transInfoStructureWithDefaultValue.decodeTransResponse(originTransactionData);
    }

    @Override
    public EmvTransactionData executeTransaction(EmvTransParams emvTransParams, EmvTransactionData originTransactionData) {
    	TradeDataCommand command = new TradeDataCommand(workingMode, emvTransParams);
        // The reply must be a ParamsDecoder; originTransactionData is passed to decodeParams
        // together with it.
        ParamsDecoder transParamsDecoder = (ParamsDecoder) executeTimed(command, TIMEOUT_SECONDS2,
                TimeUnit.SECONDS);
        return transParamsDecoder.decodeParams(originTransactionData);
    }


    @Override
    public boolean isInitialized() {
    	try {
			// Built by the same factory as verifyCaKey, with null in place of the payload.
			CaPublicKeyCommand wholeConfig = CaPublicKeyCommand.createFromKey(workingMode, null);
			execute(wholeConfig);
			return true;
		} catch (Exception e) {
			return false;
		}
    }

    @Override
    public void setAutoFallback(boolean autoFallback) {
        // Unlike in the boolean methods, errors here are not caught.
        execute(new EndStatusCommand(workingMode, autoFallback));
    }

    @Override
    public TlvMessage getApduResponse(byte[] bytes) {
    	AidConfigCommand aidConfigCommand = AidConfigCommand.createEncrypted(workingMode, bytes);
        // The reply is read as a TransDataDecoder, as in listCaKeys, but decoded to a single
        // TlvMessage.
        TransDataDecoder decoder = (TransDataDecoder) execute(aidConfigCommand);
        return decoder.decodeTransData();
    }
    
    
    @Override
    public boolean checkRid(byte[] rid) {
    	try {
    		CaPublicKeyCommand config = CaPublicKeyCommand.createRaw(workingMode, rid);
			execute(config);
			return true;
		} catch (Exception e) {
			return false;
		}
    }

    @Override
    public byte[] getDataByType(EmvDataType type) {
        // ModeDataCommand takes the data type first and the mode second, the reverse of the other
        // commands here.
        ModeDataCommand command = new ModeDataCommand( type,workingMode);
        ReturnDataHolder dataDecoder = (ReturnDataHolder) execute(command);
        return dataDecoder.getData();
    }

   
	@Override
	public boolean verifyCaKey(byte[] payload) {
		try {
			CaPublicKeyCommand command = CaPublicKeyCommand.createFromKey(workingMode, payload);
			execute(command);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean checkLength(byte[] rid, int index) {
		try {
			CaPublicKeyCommand command = CaPublicKeyCommand.createWithIndex(workingMode, rid, index);
			execute(command);
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	@Override
	public boolean processOptions(EmvResultData resultData) {
		try {
		TagDataSetCommand command = new TagDataSetCommand(workingMode, resultData);
		execute(command);
		return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isEmvEnabled() {
		try {
			// The command sent is built by createDelete; true means only that it ran without an
			// exception.
			execute(AidConfigCommand.createDelete(workingMode));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
