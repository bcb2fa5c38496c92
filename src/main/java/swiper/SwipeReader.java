/*
 * Adds online PIN entry to SwiperModule: it trims the PAN, runs an OnlinePinRequest through the
 * executor and turns the response into a SwipeResult.
 */
package swiper;

import keydata.KeyDataSource;

import pinrequest.KeyRequestParams;
import pinrequest.PinReadRequester;
import pinrequest.SwipeResult;

import device.executor.DeviceExecutor;

import terminal.pinswipe.OnlinePinResult;
import com.newland.mtype.module.common.swiper.SwipResultType;

import terminal.pinswipe.OnlinePinRequest;

public class SwipeReader extends SwiperModule implements PinReadRequester {
    public SwipeReader(DeviceExecutor executor) {
        super(executor);
    }

    @Override
    public SwipeResult startPinEntry(String pan, String displayText, KeyDataSource skey, KeyRequestParams keyParams) {
        // Drop the trailing 'F' pad from an even-length PAN.
        if (pan != null && pan.length() % 2 == 0 && pan.substring(pan.length() - 1).equals("F")) {
            // For example, 20 characters ending in F become 19; odd-length values, other endings
            // and null are passed on unchanged.
            pan = pan.substring(0, pan.length() - 1);
        }
        // Uses the untimed execute, unlike the 15-second executeTimed calls in SwiperModule.
        OnlinePinResult response = (OnlinePinResult) execute(new OnlinePinRequest(pan, displayText, skey, keyParams));
        if (response != null) {
            if (response.getResultType() == SwipResultType.SUCCESS) {
                // Only the track data, KSN and PIN block are set; the track data goes in the slot
                // where SwiperModule puts second-track data, and everything else is null.
                return new SwipeResult(null, null, null, response.getTrackData(), null, null, null, null, response.getKsn(), response.getPinBlock());
            }
            return new SwipeResult(response.getResultType());
        }
        // A null response is reported as SWIP_FAILED.
        return new SwipeResult(SwipResultType.SWIP_FAILED);
    }
}
