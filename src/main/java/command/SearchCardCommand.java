package command;

import app.device.protocol.TypeMapping;
import com.newland.me.cardreader.CardSearchInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import swiper.config.SwiperReadConfig;

/**
 * Opens the card readers and waits for a card (D1 01, the card search frame of SwiperReadConfig):
 * the frame carries no contactless card types, so rfCardTypes is not sent.
 */
@TypeMapping(payload = {(byte) 0xD1, 0x01}, target = CardSearchInfo.class)
public class SearchCardCommand extends SwiperReadConfig {

    public SearchCardCommand(String displayInfo, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean showErrorOnFailure, boolean enableDiscover, int timeout) {
        super(displayInfo, moduleTypes, false, enableDiscover, timeout);
    }
}
