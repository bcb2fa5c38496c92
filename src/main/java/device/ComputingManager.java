/*
 * Obtains the shared PaxApi handle and registers itself with PaxApi. finalize unregisters,
 * finalizes the handle, and nulls the field and the static instance. A construction failure keeps
 * the PaxApiException message, while a finalize failure becomes ComputingException code 99.
 */
package device;

import com.pax.api.ComputingException;
import com.pax.api.PaxApiException;

public class ComputingManager {

    public pax.util.PaxApi paxApi;
    public static ComputingManager instance;

    public ComputingManager() throws ComputingException {
        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new ComputingException(e.getMessage());
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    @Override
    public void finalize() throws ComputingException {
        try {
            // Acts as a guard: after a completed finalize, paxApi is null and repeat calls skip
            // the teardown.
            if (null != this.paxApi) {
                System.out.println("ComputingManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                ComputingManager.instance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ComputingException((byte) 99);
        }
    }
}
