/*
 * Holds a card name together with the controller client singleton, which is fetched when the
 * helper is built.
 */
package app.card2;

import app.observer.ControllerClient;

public class CardHelper {
    public CardHelper(String name) {
        this.name = name;
    }

    public ControllerClient cardManager = ControllerClient.getInstance();
    public String name;
}
