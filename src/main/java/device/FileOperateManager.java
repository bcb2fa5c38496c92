/*
 * Obtains the shared PaxApi handle and registers itself with PaxApi. finalize unregisters,
 * finalizes the handle, and clears the field and the static instance. Failures in both the
 * constructor and finalize are printed and rethrown as FileOperateException carrying the original
 * message.
 */
package device;

import com.pax.api.FileOperateException;
import com.pax.api.PaxApiException;

public class FileOperateManager {

    public pax.util.PaxApi paxApi;

    public static FileOperateManager instance;

    public FileOperateManager() throws FileOperateException {

        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new FileOperateException(e.getMessage());
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    @Override
    public void finalize() throws FileOperateException {

        try {
            // paxApi is nulled below, so a second finalize after a completed one has no effect.
            if (null != this.paxApi) {
                System.out.println("FileOperateManager finalize()");
				pax.util.PaxApi.setRegistered(this, false);
                this.paxApi.finalize();
                this.paxApi = null;
                FileOperateManager.instance = null;
                super.finalize();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            throw new FileOperateException(t.getMessage());
        }
    }
}
