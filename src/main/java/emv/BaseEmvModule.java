package emv;

import app.emv.EmvListener;
import app.emv.EmvProcessor;
import app.emv.PinKeyRequest;
import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;
import keydata.KeyDataSource;
import pinrequest.KeyRequestParams;
import pinrequest.SwipeResult;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

/**
 * The base of the EMV modules: the executor they send through, the PIN key request of the
 * transactions they start, processors with chosen options, and a swipe with PIN.
 */
public abstract class BaseEmvModule extends EmvExecutorBase {

    public BaseEmvModule(DeviceExecutor executor) {
        super(executor);
    }

    public DeviceExecutor getDeviceExecutor() {
        return this.driver;
    }

    public abstract PinKeyRequest getListener();

    public abstract EmvProcessor createProcessorWithOptions(EmvListener listener);

    public abstract SwipeResult swipeUsePin(SwiperReadModel[] readModels, KeyDataSource keySource, KeyRequestParams requestParams);
}
