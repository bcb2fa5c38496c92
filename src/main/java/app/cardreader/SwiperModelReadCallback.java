/*
 * Converts responses of MultiCardReader.searchSwipeWithModels into CardReaderStatusEvents. Besides
 * a found card it recognises a CardReadConfig response and reports its read mode as the status.
 */
package app.cardreader;

import device.executor.ResultConverter;
import device.event.DeviceEvent;
import cardreader.CardReaderStatusEvent;
import com.newland.me.cardreader.CardReadConfig;
import com.newland.me.cardreader.CardSearchInfo;
import com.newland.mtypex.result.DeviceResponse;

public class SwiperModelReadCallback implements ResultConverter {

    public final MultiCardReader reader;

    public SwiperModelReadCallback(MultiCardReader mcr) {
        this.reader = mcr;
    }

    @Override
    public DeviceEvent convert(DeviceResponse deviceResponse) {
        return readCard(deviceResponse);
    }

    /**
     * The CardReadConfig test runs before the cast, so any other non-null response is treated as a
     * CardSearchInfo; a different type fails the cast and ends as an exception event. The reader's
     * active types change only when a card is found.
     */
    public CardReaderStatusEvent readCard(DeviceResponse response) {
        CardReaderStatusEvent crse;
        try {
            DeviceResponse rsp = MultiCardReader.exchangeSwipe(this.reader, response);
            if (rsp == null) {
                crse = new CardReaderStatusEvent();
            } else if (rsp instanceof CardReadConfig) {
                crse = new CardReaderStatusEvent(((CardReadConfig) rsp).getReadMode());
            } else {
                CardSearchInfo info = (CardSearchInfo) rsp;
                MultiCardReader.updateActiveTypes(this.reader, info.getModuleTypes());
                crse = new CardReaderStatusEvent(info.getCardInfo());
            }
        } catch (Exception ex) {
            crse = new CardReaderStatusEvent(ex);
        }
        return crse;
    }
}
