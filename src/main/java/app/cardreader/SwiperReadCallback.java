package app.cardreader;

import device.executor.ResultConverter;
import device.event.DeviceEvent;
import cardreader.CardReaderStatusEvent;
import com.newland.me.a.h.a.a$a;
import com.newland.me.a.h.a.a$b;
import com.newland.mtypex.result.h_2;

public class SwiperReadCallback implements ResultConverter {

    public final MultiCardReader reader;

    public SwiperReadCallback(MultiCardReader mcr) {
        this.reader = mcr;
    }

    @Override
    public DeviceEvent convert(h_2 deviceResponse) {
        return readCard(deviceResponse);
    }

    public CardReaderStatusEvent readCard(h_2 response) {
        CardReaderStatusEvent crse;
        try {
            h_2 rsp = MultiCardReader.exchangeIcc(this.reader, response);
            if (rsp == null) {
                crse = new CardReaderStatusEvent();
            } else if (rsp instanceof a$a) {
                crse = new CardReaderStatusEvent(((a$a) rsp).a());
            } else {
                a$b info = (a$b) rsp;
                MultiCardReader.updateActiveTypes(this.reader, info.a());
                crse = new CardReaderStatusEvent(info.b());
            }
        } catch (Exception ex) {
            crse = new CardReaderStatusEvent(ex);
        }
        return crse;
    }
}
