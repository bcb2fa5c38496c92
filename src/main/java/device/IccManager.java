/*
 * Obtains the shared PaxApi handle and registers itself with PaxApi. finalize unregisters,
 * finalizes the handle, and nulls the field and the static instance. Failures on either path
 * become IccException code 99.
 */
package device;

import com.pax.api.IccException;
import com.pax.api.PaxApiException;

public class IccManager {

    public pax.util.PaxApi paxApi;
    public static IccManager instance;

    public IccManager() throws IccException {
        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new IccException((byte) 99);
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    @Override
    public void finalize() throws IccException {
        try {
            // paxApi is cleared below, which turns repeat finalize calls into no-ops.
            if (null != this.paxApi) {
                System.out.println("IccManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                IccManager.instance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IccException((byte) 99);
        }
    }
}
