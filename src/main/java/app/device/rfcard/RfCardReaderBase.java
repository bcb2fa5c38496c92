/*
 * Carries out contactless-card commands by wrapping the arguments in a request object and sending
 * it through the inherited execute or executeTimed. Searches map the response into a
 * CardEventListener, and reads return bytes; both throw NullPointerException when the response is
 * null. Commands that return nothing discard the response. exchangeApdu hands off to
 * fetchRemainingData when the card reports further data waiting.
 */
package app.device.rfcard;

import app.rfcard.CardEventListener;
import app.rfcard.RfBlockOperations;

import app.rfcard.command.AuthenticateBlockRequest;
import app.rfcard.command.AuthenticateBlockWithKeyRequest;
import app.rfcard.command.RfAntennaRequest;
import app.rfcard.command.RfBlock16DataRequest;
import app.rfcard.command.RfBlockDataRequest;
import app.rfcard.command.RfBlockNoRequest;
import app.rfcard.command.RfBlockWriteRequest;
import app.rfcard.command.RfCardTypeSearchRequest;
import app.rfcard.command.RfDataTransferRequest;
import app.rfcard.command.RfInternalSerialRequest;
import app.rfcard.command.RfKeyStorageSelectRequest;
import app.rfcard.command.RfLoadKeyToStorageRequest;
import app.rfcard.command.RfNoParamRequest;
import app.rfcard.command.RfSearchCardRequest;

import util.ByteUtils;

import com.newland.me.response.rfcard.CardDataBlock;
import com.newland.me.response.rfcard.CardSerialData;
import com.newland.me.response.rfcard.RfCardDetailData;
import com.newland.me.response.rfcard.RfCardResponseData;
import com.newland.me.response.rfcard.RfCardSearchResult;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;

import java.util.concurrent.TimeUnit;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

public class RfCardReaderBase extends EmvExecutorBase implements RfBlockOperations {

	public RfCardReaderBase(DeviceExecutor commandDispatcher) {
		super(commandDispatcher);
	}

	@Override
	public String getModuleVersion() {
		// Returns null without querying the device.
		return null;
	}

	@Override
	public CardEventListener searchCards(RFCardType[] supportedTypes, int timeout, TimeUnit unit) {
		// toSeconds truncates, so 1500 ms becomes 1 and anything under a second becomes 0.
		int seconds = (int) unit.toSeconds(timeout);
		// The local wait is three seconds past the device search time, so a 30-second search waits
		// 33 seconds.
		RfCardDetailData rfCardDetailData = (RfCardDetailData) super.executeTimed(new RfSearchCardRequest(supportedTypes,seconds), seconds+3,TimeUnit.SECONDS);
		if(rfCardDetailData == null) {
			throw new NullPointerException("response is null!");
		}
		return new CardEventListener(rfCardDetailData.getRfCardType(), rfCardDetailData.getCardSerialNo(), rfCardDetailData.getAtqa());
	}

	@Override
	public CardEventListener searchCard(RFCardType supportedType, int timeout) {
		return searchCardWithText(supportedType,timeout,null);
	}

	@Override
	public CardEventListener searchCardWithText(RFCardType supportedType, int timeout, String showUIText) {
		// Unlike searchCards, timeout is taken as seconds with no unit conversion.
		RfCardDetailData rfCardDetailData = (RfCardDetailData) super.executeTimed(new RfSearchCardRequest(supportedType,timeout,showUIText), timeout+3,TimeUnit.SECONDS);
		if(rfCardDetailData == null) {
			throw new NullPointerException("response is null!");
		}
		return new CardEventListener(rfCardDetailData.getRfCardType(), rfCardDetailData.getCardSerialNo(), rfCardDetailData.getAtqa());
	}

	@Override
	public CardEventListener searchCardByType(RFCardType supportedType, int outTime) {
		RfCardSearchResult log = (RfCardSearchResult) super.executeTimed(new RfCardTypeSearchRequest(supportedType,outTime), outTime+3,TimeUnit.SECONDS);
		if(log == null) {
			throw new NullPointerException("response is null!");
		}
		return new CardEventListener(log.getRfCardType(), log.getSerial(), log.getAtqa());
	}

	@Override
	public void loadKey(RFKeyMode mode, int keysegment, byte[] key) {
		// The response is discarded here, as in every other void command below.
		super.execute(new RfLoadKeyToStorageRequest(mode,keysegment,key));
	}

	@Override
	public void setAntenna(int antennaStatus) {
		super.execute(new RfAntennaRequest(antennaStatus));
	}

	@Override
	public void sendBlock16Data(int block,byte[] cardType) {
		super.execute(new RfBlock16DataRequest(block,cardType));
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_RFCARDREADER;
	}

	@Override
	public void authenticateBlock(RFKeyMode mode, byte[] id,int header) {
		super.execute(new AuthenticateBlockRequest(mode,id,header));
	}

	@Override
	public void authenticateBlockWithKey(RFKeyMode mode, byte[] id, int header, byte[] key) {
		super.execute(new AuthenticateBlockWithKeyRequest(mode,id,header,key));
	}

	@Override
	public boolean isSupported() {
		// Always reports support without asking the device.
		return true;
	}

	@Override
	public byte[] exchangeApdu(byte[] command, long timeout, TimeUnit unit) {
		// The caller's timeout and unit are passed unchanged, without the three-second margin the
		// searches add.
		RfCardResponseData exchangeApduResp = (RfCardResponseData) super.executeTimed(new RfDataTransferRequest(command),timeout,unit);
		if(exchangeApduResp==null||exchangeApduResp.getData() == null){
			throw new NullPointerException("response is null!");
		}
		byte[] responseBytes = exchangeApduResp.getData();
		String responseStr = ByteUtils.bytesToHex(responseBytes);
		// status 61xx: more response data is waiting, fetch it with GET RESPONSE
		if (responseBytes.length == 2 && responseStr.startsWith("61")){
			// For example, a reply of 61 1A sends GET RESPONSE 00 C0 00 00 1A, asking for 0x1A
			// bytes.
			return fetchRemainingData(new byte[]{responseBytes[1]});
		}else {
			return responseBytes;
		}
	}

	/**
	 * Appends getResponse to the four-byte header 00 C0 00 00 and sends it with plain execute, so
	 * no timeout applies. The returned data is passed back as is, even when it is another 61xx
	 * status, because no further fetch is made.
	 */
	public byte[] fetchRemainingData(byte[] getResponse) {
		byte[] getResponseHeader = ByteUtils.hexToBytes("00C00000");
		byte[] getResponseApdu = new byte[getResponseHeader.length + getResponse.length];
		System.arraycopy(getResponseHeader, 0, getResponseApdu, 0, getResponseHeader.length);
		System.arraycopy(getResponse, 0, getResponseApdu, getResponseHeader.length, getResponse.length);
		RfCardResponseData rfCardResponseData = (RfCardResponseData) super.execute(new RfDataTransferRequest(getResponseApdu));
		if (rfCardResponseData == null) {
			throw new NullPointerException("response is null!");
		}
		return rfCardResponseData.getData();
	}

	@Override
	public byte[] readSerial() {
		// Like the searches, a null response throws instead of returning an empty serial.
		CardSerialData log = (CardSerialData) super.execute(new RfNoParamRequest());
		if(log == null) {
			throw new NullPointerException("response is null!");
		}
		return log.getSerial();
	}

	@Override
	public void writeBlock(int block,byte[] cardType) {
		super.execute(new RfBlockWriteRequest(block,cardType));
	}

	@Override
	public void sendBlockData(int block,byte[] cardType) {
		super.execute(new RfBlockDataRequest(block,cardType));
	}

	@Override
	public void setInternalSerial(byte[] mode) {
		super.execute(new RfInternalSerialRequest(mode));
	}

	@Override
	public void selectKeyStorage(RFKeyMode mode, int keysegment) {
		super.execute(new RfKeyStorageSelectRequest(mode, keysegment));
	}

	@Override
	public byte[] readBlock(int mode) {
		// The mode argument is sent as the block selector of the read request.
		CardDataBlock log = (CardDataBlock) super.execute(new RfBlockNoRequest(mode));
		if(log == null) {
			throw new NullPointerException("response is null!");
		}
		return log.getData();
	}
}
