/*
 * Card-swipe module built on EmvExecutorBase: each read method builds a request, runs it through
 * executeTimed with a 15-second limit and casts the reply to SwipeDataResponse. A response becomes
 * a full SwipeResult on SUCCESS and a result carrying only the reported type otherwise; a missing
 * response becomes SWIP_FAILED. readSwiper and readSwiperWithKey send a SwipePinRequest and differ
 * only in whether display text is passed. prepareSwiper sends a TrackReadModeRequest.
 */
package swiper;

import keydata.KeyDataSource;

import pinrequest.KeyRequestParams;
import pinrequest.SwipeResult;
import pinrequest.SwiperReadService;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import com.newland.me.swiper.SwipeDataResponse;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.util.concurrent.TimeUnit;

import terminal.pinswipe.SwipePinRequest;
import terminal.pinswipe.TrackReadModeRequest;

public class SwiperModule extends EmvExecutorBase implements SwiperReadService {
    public static final int TIMEOUT_SECONDS = 15;

    public SwiperModule(DeviceExecutor executor) {
        super(executor);
    }

    @Override
    public String getModuleVersion() {
        return null;
    }

    @Override
    public SwipeResult readSwiper(SwiperReadModel[] swiperReadModels, KeyDataSource encrpty, KeyRequestParams pinKeyTransPara) {
        // Display text is passed as null here; readSwiperWithKey is the variant that supplies it.
        SwipeDataResponse response = (SwipeDataResponse) executeTimed(new SwipePinRequest(swiperReadModels, encrpty, null, pinKeyTransPara), 15L, TimeUnit.SECONDS);
        if (response != null) {
            if (response.getRsltType() == SwipResultType.SUCCESS) {
                // The sixth slot is null here; the other slots are copied from the response,
                // including the KSN and extra info.
                return new SwipeResult(response.getReadModels(), response.toAccountInfo(), response.getFirstTrackData(), response.getSecondTrackData(), response.getThirdTrackData(), null, response.getValidDate(), response.getServiceCode(), response.getKsn(), response.getExtInfo());
            }
            return new SwipeResult(response.getRsltType());
        }
        return new SwipeResult(SwipResultType.SWIP_FAILED);
    }

    @Override
    public SwipeResult readSwiperWithKey(SwiperReadModel[] models, KeyDataSource skey, byte[] displayText, KeyRequestParams keyParams) {
        SwipeDataResponse response = (SwipeDataResponse) executeTimed(new SwipePinRequest(models, skey, displayText, keyParams), 15L, TimeUnit.SECONDS);
        if (response != null) {
            if (response.getRsltType() == SwipResultType.SUCCESS) {
                return new SwipeResult(response.getReadModels(), response.toAccountInfo(), response.getFirstTrackData(), response.getSecondTrackData(), response.getThirdTrackData(), null, response.getValidDate(), response.getServiceCode(), response.getKsn(), response.getExtInfo());
            }
            return new SwipeResult(response.getRsltType());
        }
        return new SwipeResult(SwipResultType.SWIP_FAILED);
    }

    @Override
    public SwipeResult prepareSwiper(SwiperReadModel[] readModels) {
        // Only the read modes are sent, with no key data or PIN parameters.
        SwipeDataResponse response = (SwipeDataResponse) executeTimed(new TrackReadModeRequest(readModels), 15L, TimeUnit.SECONDS);
        if (response != null) {
            if (response.getRsltType() == SwipResultType.SUCCESS) {
                // Unlike the two read methods, this success result leaves the KSN and extra info
                // null.
                return new SwipeResult(response.getReadModels(), response.toAccountInfo(), response.getFirstTrackData(), response.getSecondTrackData(), response.getThirdTrackData(), null, response.getValidDate(), response.getServiceCode(), null, null);
            }
            return new SwipeResult(response.getRsltType());
        }
        return new SwipeResult(SwipResultType.SWIP_FAILED);
    }

    @Override
    public ModuleType getModuleType() {
        // Identifies this executor as the common swiper module.
        return ModuleType.COMMON_SWIPER;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
