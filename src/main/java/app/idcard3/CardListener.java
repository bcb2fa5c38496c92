/*
 * Receives the result of each ID-card search; CardTypeCallback passes null when a search ends
 * without a matching card.
 */
package app.idcard3;

public interface CardListener {
	void onCardDetected(IdCard2 idCard);
}
