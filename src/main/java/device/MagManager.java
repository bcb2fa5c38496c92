/*
 * Obtains the shared PaxApi handle and registers itself with PaxApi. finalize unregisters,
 * finalizes the handle, and nulls the field and the static instance. Failures on either path
 * become MagException code 99.
 */
package device;

import com.pax.api.MagException;
import com.pax.api.PaxApiException;

public class MagManager {

    public pax.util.PaxApi paxApi;

    public static MagManager instance;

    public MagManager() throws MagException {

        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new MagException((byte) 99);
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    @Override
    public void finalize() throws MagException {

        try {
            // paxApi is cleared below, which turns repeat finalize calls into no-ops.
            if (null != this.paxApi) {
                System.out.println("MagManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                MagManager.instance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new MagException((byte) 99);
        }
    }
}
