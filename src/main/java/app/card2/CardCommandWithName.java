/*
 * A card command fixed to codes 0x206 and 0x211, whose payload is the given name, also kept in its
 * own field.
 */
package app.card2;

public class CardCommandWithName extends CardCommand {
    public CardCommandWithName(String name) {
        super(0x206, 0x211, name);
        this.name = name;
    }

    public String name;
}
