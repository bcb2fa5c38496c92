// Stand-in for the PAX terminal API's connection object (pax.util, native, not obtainable): one
// per process, with the lock the managers take around every OsPaxApi call and the list of
// managers registered on it.
package pax.util;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static a_2 instance;

    public final Object b = new Object();
    public final List<Object> managers = new ArrayList<>();

    public static synchronized a_2 a() throws com.pax.api.p_2 {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Registers (true) or removes (false) a manager. */
    public static void c(Object manager, boolean register) {
        a_2 api = instance;
        if (api == null) return;
        synchronized (api.b) {
            if (register) api.managers.add(manager); else api.managers.remove(manager);
        }
    }

    @Override
    public void finalize() {
    }
}
