/*
 * Runs a CommandFrame through begin to get a Result2; setTimeout and getState are the only calls
 * without a checked exception.
 */
package device.card;

import app.protocol.CommandFrame;
import app.protocol.Result2;

public interface Session2 {
    void setTimeout(int ms);
    Result2 begin(CommandFrame frame) throws Exception;
    int getState();
    void cancel() throws Exception;
    void close() throws Exception;
    void open() throws Exception;
}
