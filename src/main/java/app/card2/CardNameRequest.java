/*
 * A card reader request that carries only a card name, which defaults to USERCARD.
 */
package app.card2;

public class CardNameRequest implements CardReader {
    public CardNameRequest() {
        this("USERCARD");
    }

    public CardNameRequest(String name) {
        this.name = name;
    }

    public String name;
}
