/*
 * Converts the response of MultiCardReader.searchCard into a CardReaderResultEvent and stores the
 * reported module types in the subclass copy of activeTypes2.
 */
package app.cardreader;

import device.executor.ResultConverter;
import device.event.DeviceEvent;
import cardreader.CardReaderResultEvent;
import com.newland.me.cardreader.CardSearchInfo;
import com.newland.mtypex.result.DeviceResponse;

public class RfReadCallback implements ResultConverter {

    public final MultiCardReader reader;

    public RfReadCallback(MultiCardReader mcr) {
        this.reader = mcr;
    }

    @Override
    public DeviceEvent convert(DeviceResponse deviceResponse) {
        return readCard(deviceResponse);
    }

	/**
	 * A null from checkResult gives an empty event. A response is cast to CardSearchInfo, its
	 * types are stored and its card info is wrapped. Any exception, including a failed cast,
	 * becomes the event's payload.
	 */
	public CardReaderResultEvent readCard(DeviceResponse device) {
		CardReaderResultEvent rre;
		try {
			DeviceResponse rsp = MultiCardReader.exchangeRf(this.reader, device);
			if (rsp == null) {
				rre = new CardReaderResultEvent();
			} else {
				CardSearchInfo info = (CardSearchInfo) rsp;
				MultiCardReader.updateActiveTypes(this.reader, info.getModuleTypes());
				rre = new CardReaderResultEvent(info.getCardInfo());
			}
		} catch (Exception ex) {
			rre = new CardReaderResultEvent(ex);
		}
		return rre;
	}
}
