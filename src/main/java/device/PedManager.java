/*
 * Obtains the shared PaxApi handle and registers itself with PaxApi. finalize unregisters,
 * finalizes the handle, and nulls the field and the static instance. Failures on either path
 * become PedException with int code 99.
 */
package device;

import com.pax.api.PedException;
import com.pax.api.PaxApiException;

public class PedManager {

    public pax.util.PaxApi paxApi;

    public static PedManager instance;

    public PedManager() throws PedException {

        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new PedException(99);
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    @Override
    public void finalize() throws PedException {

        try {
            // paxApi is cleared below, which turns repeat finalize calls into no-ops.
            if (null != this.paxApi) {
                System.out.println("PedManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                PedManager.instance = null;
                super.finalize();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            throw new PedException(99);
        }
    }
}
