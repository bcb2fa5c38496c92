/*
 * Reads cards through the inherited executor. Searches with text send the simpler search request
 * and ignore the text argument, and readCardInfo reads card details without searching. Each call
 * sends one request and throws NullPointerException on a null response.
 */
package app.device.rfcard;

import app.rfcard.CardEventListener;
import app.rfcard.RfCardOperations;
import app.rfcard.command.RfEmptyRequest;
import app.rfcard.command.RfSearchCardSimpleRequest;

import com.newland.me.response.rfcard.RfCardDetailDataAlt;
import com.newland.me.response.rfcard.RfCardInfoData;
import com.newland.mtype.module.common.rfcard.RFCardType;

import java.util.concurrent.TimeUnit;

import device.executor.DeviceExecutor;

public class RfCardReader extends RfCardReaderBase implements RfCardOperations {

	public RfCardReader(DeviceExecutor commandDispatcher) {
		super(commandDispatcher);
	}

	@Override
	public CardEventListener searchCardWithText(RFCardType rfCardType, int timeout, String s) {
		// The local wait is three seconds longer than the device timeout, so a 10-second search
		// waits 13 seconds.
		RfCardDetailDataAlt rfCardDetailDataAlt = (RfCardDetailDataAlt) super.executeTimed(new RfSearchCardSimpleRequest(rfCardType,timeout), timeout+3, TimeUnit.SECONDS);
		if(rfCardDetailDataAlt == null) {
			throw new NullPointerException("response is null!");
		}
		return new CardEventListener(rfCardDetailDataAlt.getRfCardType(), rfCardDetailDataAlt.getCardSerialNo(), rfCardDetailDataAlt.getAtqa());
	}

	@Override
	public CardEventListener searchCard(RFCardType rfCardType, int timeout) {
		// This goes through this class's searchCardWithText, not the parent's.
		return searchCardWithText(rfCardType,timeout,null);
	}

	@Override
	public CardEventListener readCardInfo() {
		RfCardInfoData rfCardInfoData = (RfCardInfoData) execute(new RfEmptyRequest());
		if(rfCardInfoData == null) {
			throw new NullPointerException("response is null!");
		}
		// The response carries no ATQA here, so null is passed.
		return new CardEventListener(rfCardInfoData.getRfCardType(), rfCardInfoData.getCardSerialNo(), null);
	}
}
