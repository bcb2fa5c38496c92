/*
 * Obtains the shared PaxApi handle and registers itself with PaxApi. finalize unregisters,
 * finalizes the handle, and nulls the field and the static instance. Failures on either path
 * become PrintException code 99.
 */
package device;

import com.pax.api.PaxApiException;
import com.pax.api.PrintException;

public class PrintManager {

    public pax.util.PaxApi paxApi;

    public static PrintManager instance;

    public PrintManager() throws PrintException {

        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new PrintException((byte) 99);
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    @Override
    public void finalize() throws PrintException {

        try {
            // paxApi is cleared below, which turns repeat finalize calls into no-ops.
            if (null != this.paxApi) {
                System.out.println("PrintManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                PrintManager.instance = null;
                super.finalize();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            throw new PrintException((byte) 99);
        }
    }
}
