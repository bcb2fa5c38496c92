package app.cardreader;

import device.executor.ResultConverter;
import device.event.DeviceEvent;
import cardreader.CardReaderResultEvent;
import com.newland.me.a.b.b$a;
import com.newland.mtypex.result.h_2;

public class BasicReadCallback implements ResultConverter {

    public final BasicCardReader reader;

    public BasicReadCallback(BasicCardReader br) {
        this.reader = br;
    }

    @Override
    public DeviceEvent convert(h_2 deviceResponse) {
        return readCard(deviceResponse);
    }

	public CardReaderResultEvent readCard(h_2 response) {
		CardReaderResultEvent crre;
		try {
			h_2 rsp2 = BasicCardReader.exchange(this.reader, response);
			if (rsp2 == null) {
				crre = new CardReaderResultEvent();
			} else {
				b$a cardResp = (b$a) rsp2;
				BasicCardReader.updateActiveTypes(this.reader, cardResp.a());
				crre = new CardReaderResultEvent(cardResp.b());
			}
		} catch (Exception ex) {
			crre = new CardReaderResultEvent(ex);
		}
		return crre;
	}
}
