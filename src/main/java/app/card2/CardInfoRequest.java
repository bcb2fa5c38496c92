/*
 * A card reader request that carries only a card name, which defaults to USERCARD.
 */
package app.card2;

public class CardInfoRequest implements CardReader {
    public CardInfoRequest() {
        this("USERCARD");
    }

    public CardInfoRequest(String name) {
        this.name = name;
    }

    public String name;
}
