/*
 * Declares device module operations that read the card swiper, with or without extra input data
 * and key parameters, and that prepare the swiper for given read models.
 */
package pinrequest;

import app.device.DeviceModule;

import keydata.KeyDataSource;

import com.newland.mtype.module.common.swiper.SwiperReadModel;

public interface SwiperReadService extends DeviceModule {
    SwipeResult readSwiperWithKey(SwiperReadModel[] models,
			KeyDataSource kds, byte[] input_data, KeyRequestParams keyRequestParams);

    SwipeResult readSwiper(SwiperReadModel[] models,
			KeyDataSource kds, KeyRequestParams keyRequestParams);

    SwipeResult prepareSwiper(SwiperReadModel[] models);

}
