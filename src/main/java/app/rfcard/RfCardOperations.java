package app.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;

/**
 * The older reader's calls: a search without a text on screen, and the card last found.
 */
public interface RfCardOperations {
    CardEventListener searchCardWithText(RFCardType rfCardType, int timeout, String s);

    CardEventListener searchCard(RFCardType rfCardType, int timeout);

    CardEventListener readCardInfo();
}
