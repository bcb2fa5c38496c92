/*
 * Declares a no-argument prepare and an install that takes a Context and a uri string.
 */
package device.card;

import android.content.Context;

public interface Installer {
    void prepare() throws Exception;
    void install(Context context, String uri) throws Exception;
}
