package device;

import com.pax.api.CardException;
import com.pax.api.PaxApiException;

public class IccManager {

    public pax.util.PaxApi paxApi;
    public static IccManager instance;

    /**
     * If paxApi cannot be obtained, code 99 is thrown and the registration call below is skipped.
     */
    public IccManager() throws CardException {
        try {
			paxApi = pax.util.PaxApi.getInstance();
        } catch (PaxApiException e) {
            e.printStackTrace();
            throw new CardException((byte) 99);
        }
        pax.util.PaxApi.setRegistered(this, true);
    }

    /**
     * Acts only while paxApi is set. Clearing it and the static instance makes later calls return
     * at once. Errors become code 99.
     */
    @Override
    public void finalize() throws CardException {
        try {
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
            throw new CardException((byte) 99);
        }
    }
}
