/*
 * Obtains the shared PaxApi handle and registers itself with PaxApi. finalize undoes this: it
 * unregisters, finalizes the handle, and clears both the field and the static instance. A
 * PaxApiException during construction is printed and rethrown as BaseSystemException code 99.
 */
package device;

import com.pax.api.BaseSystemException;
import com.pax.api.PaxApiException;

public class BaseSystemManager {

    public pax.util.PaxApi paxApi;

    public static BaseSystemManager instance;

    public BaseSystemManager() throws BaseSystemException {

        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new BaseSystemException((byte) 99);
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    @Override
    public void finalize() throws BaseSystemException {
        try {
            // paxApi is cleared below, so once a first finalize completes, later calls do nothing.
            if (null != this.paxApi) {
                System.out.println("BaseSystemManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                BaseSystemManager.instance = null;
                super.finalize();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new BaseSystemException((byte) 99);
        }
    }
}
