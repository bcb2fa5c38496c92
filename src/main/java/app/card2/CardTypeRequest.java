/*
 * A card reader request that carries only a card name, which defaults to USERCARD.
 */
package app.card2;

public class CardTypeRequest implements CardReader {
    public CardTypeRequest() {
        this("USERCARD");
    }

    public CardTypeRequest(String name) {
        this.name = name;
    }

    public String name;
}
