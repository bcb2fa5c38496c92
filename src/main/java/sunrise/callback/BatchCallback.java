/*
 * Callback that receives a list of entries with a count, and single string entries.
 */
package sunrise.callback;

import java.util.List;

public interface BatchCallback {
    void onBatch(List entries, int count);

    void onEntry(String entry);
}
