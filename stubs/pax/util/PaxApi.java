// Stand-in for the PAX terminal API's connection object (pax.util, native, not obtainable): one
// per process, with the lock the managers take around every OsPaxApi call and the list of
// managers registered on it.
package pax.util;

import java.util.ArrayList;
import java.util.List;

public class PaxApi {
    private static PaxApi instance;

    public final Object lock = new Object();
    public final List<Object> managers = new ArrayList<>();

    public static synchronized PaxApi getInstance() throws com.pax.api.PaxApiException {
        if (instance == null) {
            instance = new PaxApi();
        }
        return instance;
    }

    /** Registers (true) or removes (false) a manager. */
    public static void setRegistered(Object manager, boolean registered) {
        PaxApi api = instance;
        if (api == null) return;
        synchronized (api.lock) {
            if (registered) api.managers.add(manager); else api.managers.remove(manager);
        }
    }

    @Override
    public void finalize() {
    }
}
