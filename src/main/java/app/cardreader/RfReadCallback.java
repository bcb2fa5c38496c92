package app.cardreader;

import device.executor.ResultConverter;
import device.event.DeviceEvent;
import cardreader.CardReaderResultEvent;
import com.newland.me.a.h.a.a$b;
import com.newland.mtypex.result.h_2;

public class RfReadCallback implements ResultConverter {

    public final MultiCardReader reader;

    public RfReadCallback(MultiCardReader mcr) {
        this.reader = mcr;
    }

    @Override
    public DeviceEvent convert(h_2 deviceResponse) {
        return readCard(deviceResponse);
    }

	public CardReaderResultEvent readCard(h_2 device) {
		CardReaderResultEvent rre;
		try {
			h_2 rsp = MultiCardReader.exchangeRf(this.reader, device);
			if (rsp == null) {
				rre = new CardReaderResultEvent();
			} else {
				a$b info = (a$b) rsp;
				MultiCardReader.updateActiveTypes(this.reader, info.a());
				rre = new CardReaderResultEvent(info.b());
			}
		} catch (Exception ex) {
			rre = new CardReaderResultEvent(ex);
		}
		return rre;
	}
}
