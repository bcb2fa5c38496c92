/*
 * Obtains the shared PaxApi handle and registers itself with PaxApi. finalize unregisters,
 * finalizes the handle, and nulls the field and the static instance. Failures on either path
 * become PortException code 99.
 */
package device;

import com.pax.api.PortException;
import com.pax.api.PaxApiException;

public class PortManager {

    public pax.util.PaxApi paxApi;
    public boolean opened = false;
    public static PortManager instance;

    public PortManager() throws PortException {
        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new PortException(99);
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    @Override
    public void finalize() throws PortException {
        try {
            // paxApi is cleared below, which turns repeat finalize calls into no-ops.
            if (null != this.paxApi) {
                System.out.println("PortManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                PortManager.instance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new PortException(99);
        }
    }
}
