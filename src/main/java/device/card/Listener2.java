/*
 * Receives app.device6 Event objects through onEvent and is shut with close; both may throw.
 */
package device.card;

import app.device6.Event;

public interface Listener2 {
    void onEvent(Event event) throws Exception;
    void close() throws Exception;
}
