package swiper;

import keydata.KeyDataSource;

import pinrequest.KeyRequestParams;
import pinrequest.SwipeResult;
import pinrequest.SwiperReadService;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import com.newland.me.a.r.b$b;
import com.newland.me.a.r.c$b;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.util.concurrent.TimeUnit;

import terminal.pinswipe.SwipePinRequest;
import terminal.pinswipe.TrackReadModeRequest;

public class SwiperModule extends EmvExecutorBase implements SwiperReadService {
    /**
     * Same value as the 15L passed to executeTimed in each read below.
     */
    public static final int TIMEOUT_SECONDS = 15;

    public SwiperModule(DeviceExecutor executor) {
        super(executor);
    }

    @Override
    public String getModuleVersion() {
        // Always null, so callers must cope with a missing version.
        return null;
    }

    @Override
    public SwipeResult readSwiper(SwiperReadModel[] swiperReadModels, KeyDataSource encrpty, KeyRequestParams pinKeyTransPara) {
        // No display text is passed here, unlike readSwiperWithKey.
        c$b response = (c$b) executeTimed(new SwipePinRequest(swiperReadModels, encrpty, null, pinKeyTransPara), 15L, TimeUnit.SECONDS);
        if (response != null) {
            if (response.a() == SwipResultType.SUCCESS) {
                // The sixth position is always null on success.
                return new SwipeResult(response.b(), response.c(), response.d(), response.e(), response.f(), null, response.g(), response.g_(), response.i(), response.j());
            }
            return new SwipeResult(response.a());
        }
        // A null response becomes a SWIP_FAILED result rather than null.
        return new SwipeResult(SwipResultType.SWIP_FAILED);
    }

    @Override
    public SwipeResult readSwiperWithKey(SwiperReadModel[] models, KeyDataSource skey, byte[] displayText, KeyRequestParams keyParams) {
        c$b response = (c$b) executeTimed(new SwipePinRequest(models, skey, displayText, keyParams), 15L, TimeUnit.SECONDS);
        if (response != null) {
            if (response.a() == SwipResultType.SUCCESS) {
                return new SwipeResult(response.b(), response.c(), response.d(), response.e(), response.f(), null, response.g(), response.g_(), response.i(), response.j());
            }
            return new SwipeResult(response.a());
        }
        return new SwipeResult(SwipResultType.SWIP_FAILED);
    }

    @Override
    public SwipeResult prepareSwiper(SwiperReadModel[] readModels) {
        b$b response = (b$b) executeTimed(new TrackReadModeRequest(readModels), 15L, TimeUnit.SECONDS);
        if (response != null) {
            if (response.a() == SwipResultType.SUCCESS) {
                // Track-mode preparation leaves the sixth and the last two positions null.
                return new SwipeResult(response.b(), response.c(), response.d(), response.e(), response.f(), null, response.g(), response.f_(), null, null);
            }
            return new SwipeResult(response.a());
        }
        return new SwipeResult(SwipResultType.SWIP_FAILED);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_SWIPER;
    }

    @Override
    public boolean isSupported() {
        // Reported as supported unconditionally.
        return true;
    }
}
