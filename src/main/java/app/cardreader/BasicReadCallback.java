/*
 * Converts the device response of a BasicCardReader.searchCard into a CardReaderResultEvent and,
 * on success, stores the reported module types on that reader.
 */
package app.cardreader;

import device.executor.ResultConverter;
import device.event.DeviceEvent;
import cardreader.CardReaderResultEvent;
import com.newland.me.cardreader.CardSearchInfo;
import com.newland.mtypex.result.DeviceResponse;

public class BasicReadCallback implements ResultConverter {

    public final BasicCardReader reader;

    public BasicReadCallback(BasicCardReader br) {
        this.reader = br;
    }

    @Override
    public DeviceEvent convert(DeviceResponse deviceResponse) {
        return readCard(deviceResponse);
    }

	/**
	 * Three outcomes: a null from checkResult gives an empty event; a response gives an event with
	 * the card info, after the reader's types are updated; any exception, including a failed cast,
	 * gives an event carrying it.
	 */
	public CardReaderResultEvent readCard(DeviceResponse response) {
		CardReaderResultEvent crre;
		try {
			DeviceResponse rsp = BasicCardReader.exchange(this.reader, response);
			if (rsp == null) {
				crre = new CardReaderResultEvent();
			} else {
				CardSearchInfo cardResp = (CardSearchInfo) rsp;
				BasicCardReader.updateActiveTypes(this.reader, cardResp.getModuleTypes());
				crre = new CardReaderResultEvent(cardResp.getCardInfo());
			}
		} catch (Exception ex) {
			crre = new CardReaderResultEvent(ex);
		}
		return crre;
	}
}
