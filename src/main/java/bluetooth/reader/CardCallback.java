package bluetooth.reader;

import card.CardInfo2;

/**
 * Receives a read's results: the 256 text bytes, the photo, the parsed card, and how long the
 * server exchange took.
 */
public interface CardCallback {
    void onRawData(byte[] baseInfo);

    void onPhoto(byte[] photo);

    void onCardInfo(CardInfo2 info);

    default void onBaseInfo(byte[] baseInfo) {
        onRawData(baseInfo);
    }

    default void onRawBlock(byte[] baseInfo) {
        onRawData(baseInfo);
    }

    default void onImage(byte[] photo) {
        onPhoto(photo);
    }

    void reportDuration(long millis);

    default void onResult(long millis) {
        reportDuration(millis);
    }
}
