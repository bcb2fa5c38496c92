package app.cardreader;

import device.executor.ResultConverter;
import device.event.DeviceEvent;
import cardreader.CardReaderStatusEvent;
import com.newland.me.a.h.a.a$a;
import com.newland.me.a.h.a.a$b;
import com.newland.mtypex.result.h_2;

public class SwiperModelReadCallback implements ResultConverter {

    public final MultiCardReader reader;

    public SwiperModelReadCallback(MultiCardReader mcr) {
        this.reader = mcr;
    }

    @Override
    public DeviceEvent convert(h_2 deviceResponse) {
        return readCard(deviceResponse);
    }

    public CardReaderStatusEvent readCard(h_2 response) {
        CardReaderStatusEvent crse;
        try {
            h_2 rsp2 = MultiCardReader.exchangeSwipe(this.reader, response);
            if (rsp2 == null) {
                crse = new CardReaderStatusEvent();
            } else if (rsp2 instanceof a$a) {
                crse = new CardReaderStatusEvent(((a$a) rsp2).a());
            } else {
                a$b info = (a$b) rsp2;
                MultiCardReader.updateActiveTypes(this.reader, info.a());
                crse = new CardReaderStatusEvent(info.b());
            }
        } catch (Exception ex) {
            crse = new CardReaderStatusEvent(ex);
        }
        return crse;
    }
}
