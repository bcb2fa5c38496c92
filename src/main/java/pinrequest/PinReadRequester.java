/*
 * Adds a PIN entry call, which returns a SwipeResult, to the swiper operations.
 */
package pinrequest;

import keydata.KeyDataSource;

public interface PinReadRequester extends SwiperReadService {
    SwipeResult startPinEntry(String pinCryptArithmetic, String keyFormat,
			KeyDataSource kds, KeyRequestParams keyRequestParams);

}
