/*
 * Implements the EMV module interface by turning each call into a request object, handing it to
 * the inherited execute or executeTimed, and casting the reply to the decoder type that call
 * expects. Card-data calls block for up to TIMEOUT_SECONDS, while the PIN-assisted swipe uses 15
 * seconds. Most boolean methods report only whether the request ran without throwing.
 * encodeTagList is also used by QpbocModuleBase. detectCards runs a kernel transaction through a
 * PbocLogListener, whose callbacks clear the shared running flag to end the wait.
 */
package emv;

import app.emv.CaPublicKeyConfig;
import app.emv.CardInfo;
import app.emv.CardTrackData;
import app.emv.EmvListener;
import app.emv.EmvModule;
import app.emv.EmvProcessor;
import app.emv.EmvResultData;
import app.emv.EmvTagInfo;
import app.emv.EmvTransactionData;
import app.emv.PinKeyRequest;
import app.emv.TlvBase;
import app.emv.TlvMessage;

import app.emv.tlv.AidRequest;
import app.emv.tlv.CaPublicKeyRequest;
import app.emv.tlv.EmvModePacket;
import app.emv.tlv.EndStatusPacket;
import app.emv.tlv.TagListPacket;
import app.emv.tlv.TagsPacket;
import app.emv.tlv.TransactionDataPacket;
import app.emv.tlv.TransactionInfoPacket;

import util.ByteUtils;
import codec.DataCodec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import keydata.KeyDataSource;

import pinrequest.KeyRequestParams;
import pinrequest.SwipeResult;

import terminal.pinswipe.SwipePinRequest;

import com.newland.me.device.transaction.ReturnData;
import com.newland.me.device.transaction.TransBlock;
import com.newland.me.device.transaction.TransInfo;
import com.newland.me.device.transaction.TransParams;
import com.newland.me.device.transaction.TransactionData;
import com.newland.me.device.transaction.TransactionDetail;
import com.newland.me.swiper.SwipeDataResponse;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import device.executor.DeviceExecutor;

public class CommonEmvModule extends BaseEmvModule implements EmvModule {
    /**
     * Static, so every instance shares it; getTagInfo reads tag descriptions from this codec's tag
     * map.
     */
    public static final DataCodec KEY_LIST = ByteUtils.createCodec();

    /**
     * PbocLogListener.awaitResult also passes this value to Object.wait, which reads it as
     * milliseconds rather than seconds.
     */
    public final static int TIMEOUT_SECONDS = 60; 

	
	public Logger logger ;{
		logger  = LoggerFactory.getLogger(CommonEmvModule.class);
	}
    
    /**
     * 输密监听
     */
    public volatile PinKeyRequest listener;
    /**
     * Set to true at the start of each detectCards call and set to false by the PbocLogListener
     * callbacks that end a run; the wait loop in detectCards keeps going until it is false.
     */
    public Boolean running = true;

    public CommonEmvModule(DeviceExecutor dispatcher) {
    	super(dispatcher);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_EMV;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

	@Override
	public CaPublicKeyConfig readCardInfo(byte[] rid, int index) {
		// The reply must be a TransactionDetail; any other reply type fails with
		// ClassCastException rather than returning null.
		return ((TransactionDetail) execute(CaPublicKeyRequest.encodeIndexedLoad(rid, index))).decodeDetail();
	}

	@Override
	public boolean verifySignature(byte[] rid, CaPublicKeyConfig config){
    	// The exception is discarded, so false says only that the request failed, not why; the
    	// other boolean configuration methods work the same way.
    	try {
			execute(CaPublicKeyRequest.encodeWith(rid, config));
			return true;
		} catch (Exception e) {
    		return false;
		}
    }

	@Override
	public boolean checkAid(byte[] payload) {
    	try {
			execute(AidRequest.fromBytes(payload));
			return true;
    	} catch (Exception e) {
    		return false;
    	}
	}

	@Override
    public boolean sendCommand(TlvMessage aid) {
		try {
			execute(AidRequest.fromConfig(aid));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public List listAids() {
		// Reads the same TransactionDetail reply type as readCardInfo, but decodes it as a list.
		return ((TransactionDetail) execute(CaPublicKeyRequest.createClear())).decodeDetailList();
	}

	@Override
	public byte[] getTagValue(int purpose) {
		// Always throws, so no caller can get a value from this module this way; setTagValue
		// behaves the same.
		throw new UnsupportedOperationException("not support this method!");
		
    }

	@Override
	public EmvProcessor createProcessorWithOptions(
			EmvListener evListener) {
		
		// Uses option list [0, 2], whereas createProcessor uses [0, 1, 4]; the option list is the
		// only difference between the two factories.
		return new EmvKernelTransaction(getDeviceExecutor(), evListener,
				TransOption.optionsZeroAndTwo());
	}

	@Override
    public PinKeyRequest getListener() {
        return listener;
    }


    @Override
    public void setWorkingMode(EmvWorkingMode workingMode) {
        this.workingMode = workingMode;
    }

    @Override
    public List listCaKeys() {
    	AidRequest abCfgCmd = AidRequest.createClear();
        TransactionData structure = (TransactionData) execute(abCfgCmd);
        return structure.decodeTransactionList();
    }

    public CardInfo fetchTagValues(Set tagIds) {
    	// Caller tags are merged with every tag CardInfo declares, so the request always covers
    	// CardInfo's own fields, and the set drops duplicates. Each element of tagIds must be an
    	// Integer, because encodeTagList casts it.
    	Set<Integer> formatTagSet = new HashSet();
    	formatTagSet.addAll(tagIds);
    	formatTagSet.addAll(TlvBase.collectTags(CardInfo.class));
    	TagListPacket command = new TagListPacket(encodeTagList(formatTagSet));
        TransInfo structure = (TransInfo) executeTimed(command, TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return structure.decodeInfo();
    }

    public EmvTransactionData sendCommand(CardTrackData cardTrackData, EmvTransactionData ensuredOldData) {
        TransactionInfoPacket command = new TransactionInfoPacket(cardTrackData);
        // Blocks for up to TIMEOUT_SECONDS; ensuredOldData is passed to decodeBlock together with
        // the reply.
        TransBlock transParamsDecoder = (TransBlock) executeTimed(command, TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return transParamsDecoder.decodeBlock(ensuredOldData);
    }


    @Override
    public EmvProcessor createProcessor(EmvListener emvListener) {
        return new EmvKernelTransaction(getDeviceExecutor(), emvListener, TransOption.optionsWithoutTwo());
    }
    
    @Override
    public boolean validateData(byte[] data) {
		try {
			AidRequest config = AidRequest.encodeLoad(data);
			execute(config);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

    public EmvTransactionData fetchTagsWith(Set tagIds, EmvTransactionData originTransactionData) {
    	Set<Integer> formatTagSet = new HashSet();
    	formatTagSet.addAll(tagIds);
    	// A fresh EmvTransactionData supplies its default tag set, so the request always asks for
    	// those tags on top of the caller's.
    	formatTagSet.addAll(new EmvTransactionData().getTags());
    	TagListPacket command = new TagListPacket(encodeTagList(formatTagSet));
        TransInfo transInfoStructureWithDefaultValue = (TransInfo) executeTimed(command, TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return transInfoStructureWithDefaultValue.decodeInfoWithDefault(originTransactionData);
    }

    public EmvTransactionData executeTransaction(EmvTransParams emvTransParams, EmvTransactionData originTransactionData) {
        TransactionDataPacket command = new TransactionDataPacket(emvTransParams);
        TransParams transParamsDecoder = (TransParams) executeTimed(command, TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return transParamsDecoder.decodeParams(originTransactionData);
    }


    @Override
    public boolean isInitialized() {
    	try {
    		// Uses the same builder as verifyCaKey, here given null instead of a payload.
    		CaPublicKeyRequest wholeConfig = CaPublicKeyRequest.encodeRequest(null);
			execute(wholeConfig);
			return true;
		} catch (Exception e) {
			return false;
		}
    }

    public void setAutoFallback(boolean autoFallback) {
    	// There is no catch here, so device errors reach the caller, unlike in the boolean
    	// methods.
    	execute(new EndStatusPacket(autoFallback));
    }

    @Override
    public EmvTagInfo getTagInfo(int key) {
		return (EmvTagInfo) KEY_LIST.getTagMap().get(key);
	}
	
	/**
     * 写操作接口
     */
    @Override
    public boolean setTagValue(int id, byte[] value) {
    	throw new UnsupportedOperationException("not support this method!");
    }

    @Override
    public TlvMessage getApduResponse(byte[] apduCommand) {
    	AidRequest aidConfigCommand = AidRequest.encodeVerify(apduCommand);
        TransactionData decoder = (TransactionData) execute(aidConfigCommand);
        return decoder.decodeTransaction();
    }

    @Override
    public boolean checkRid(byte[] rid) {
    	try {
    		CaPublicKeyRequest config = CaPublicKeyRequest.wrap(rid);
			execute(config);
			return true;
		} catch (Exception e) {
			return false;
		}
    }

    @Override
    public void setKeyRequest(PinKeyRequest listener) {
    	// Stored in a volatile field, so a PIN listener set on one thread is visible to
    	// getListener on another.
    	this.listener = listener;
    }

    @Override
    public byte[] getDataByType(EmvDataType type) {
    	EmvModePacket command = new EmvModePacket(type);
        ReturnData decoder = (ReturnData) execute(command);
        return decoder.getData();
    }

	@Override
	public boolean verifyCaKey(byte[] payload) {
    	try {
			execute(CaPublicKeyRequest.encodeRequest(payload));
			return true;
		} catch (Exception e) {
			return false;
		}
    }

	@Override
	public String getModuleVersion() {
		return null;
	}

	@Override
	public boolean checkLength(byte[] rid, int ki) {
		try {
			execute(CaPublicKeyRequest.encodeWithIndex(rid, ki));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean processOptions(EmvResultData resultData) {
		try {
			execute(new TagsPacket(resultData));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isEmvEnabled() {
		try {
			execute(AidRequest.createInit());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
    
    // concatenates the encoded form of every tag id in the set
    public static byte[] encodeTagList(Set formatTagSet) {
		// Tags are written in the set's iteration order, which is not defined for the HashSets
		// built in this file. An empty set yields an empty array, and a non-Integer element throws
		// ClassCastException.
		Iterator iterator = formatTagSet.iterator();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while(iterator.hasNext()){
			Integer next = (Integer) iterator.next();
			byte[] bytes = ByteUtils.toTagBytes(next, true);
			try {
				out.write(bytes);
			} catch (IOException e) {
				throw new DeviceRTException(-100, "init trans context required tag failed!");
			}
		}
		
		return out.toByteArray();
	}
    
   
    
	@Override
	public SwipeResult swipeUsePin(SwiperReadModel[] readModels,KeyDataSource keySource, KeyRequestParams requestParams) {

		
		SwipePinRequest packet = new SwipePinRequest(readModels, keySource, requestParams);
		SwipeDataResponse decoder = (SwipeDataResponse) executeTimed(packet, 15, TimeUnit.SECONDS);

		// A null reply is reported as SWIP_FAILED instead of throwing.
		if (decoder != null) {
			if (decoder.getRsltType() == SwipResultType.SUCCESS) {
				// Card data is copied only on SUCCESS: the read models, the account info and the
				// three tracks. The last five constructor arguments are left null.
				return new SwipeResult(
						decoder.getReadModels(),
						decoder.toAccountInfo(),
						decoder.getFirstTrackData(),
						decoder.getSecondTrackData(),
						decoder.getThirdTrackData(),
						null,
						null,
						null,
						null,
						null);
			} else {
				// Any other result type is passed through with no card data.
				return new SwipeResult(decoder.getRsltType());
			}
		} else {
			// 刷卡失败
			return new SwipeResult(SwipResultType.SWIP_FAILED);
		}
		
	}

	@Override
	public List detectCards(EmvListener callBackListener) {
		// Reset first, so a false value left by an earlier run does not skip the wait loop.
		running = true;
		PbocLogListener listener = new PbocLogListener(CommonEmvModule.this);
		// 创建上下文
		EmvKernelTransaction processor = new EmvKernelTransaction(getDeviceExecutor(),
				listener, TransOption.optionsZeroAndTwo());
		
		// Both amounts are zero. This method never reads from the processor again; it learns the
		// outcome only from the listener's fields.
		processor.configure(0, 10, new BigDecimal(0),
				new BigDecimal(0), false);
		// 等待结果
		while (running) {
			try {
				// Each awaitResult returns after a notify or when its short timed wait ends.
				// Errors while waiting are logged and the loop carries on, so it stops only once a
				// callback sets running to false.
				listener.awaitResult();
			} catch (Exception ex) {
				logger.error("MEEmvModule fetchPbocLog 线程等待异常："+ex);
			}
		}
		
		// finished is true only when onOnlineResult reported success. onFailure and onDataReady
		// leave it false and store failure, so null is returned even if records were collected.
		if(listener.finished){
			return listener.logs;
		}else{
			if(listener.failure != null){
				logger.error("MEEmvModule fetchPbocLog fetchPbloLogListener抛异常："+listener.failure);
			}
			return null;
		}
	}
	
}
