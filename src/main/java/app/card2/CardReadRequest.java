/*
 * A card reader request that carries a slot number and a card name, with the name defaulting to
 * USERCARD.
 */
package app.card2;

public class CardReadRequest implements CardReader {
    public CardReadRequest(int slot) {
        this(slot, "USERCARD");
    }

    public CardReadRequest(int slot, String name) {
        this.name = name;
        this.slot = slot;
    }

    public String name;
    public int slot;
}
