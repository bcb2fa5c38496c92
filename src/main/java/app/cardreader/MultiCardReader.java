package app.cardreader;

import logging.Logger;
import logging.LoggerFactory;
import cardreader.CardSearchResult;
import cardreader.SwiperCardReader;
import command.CancelSearchCommand;
import com.newland.me.a.h.a.a$b;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.result.h_2;
import com.newland.mtypex.dispatch.a_2;
import device.event.DeviceEventDispatcher;
import device.executor.DeviceExecutor;
import swiper.config.SwiperReadConfig;

import java.util.concurrent.TimeUnit;

public class MultiCardReader extends BasicCardReader implements SwiperCardReader {

    public Logger log2;
    public ModuleType[] activeTypes2;
    public a_2 session2;

    public MultiCardReader(DeviceExecutor de) {
        super(de);
        this.session2 = null;
        this.log2 = LoggerFactory.getLogger(MultiCardReader.class);
        this.activeTypes2 = null;
    }

    public static h_2 exchangeRf(MultiCardReader exec, h_2 dr) {
        return exec.checkResult(dr);
    }

    public static ModuleType[] updateActiveTypes(MultiCardReader exec, ModuleType[] cardTypes) {
        exec.activeTypes2 = cardTypes;
        return cardTypes;
    }

    public static h_2 exchangeIcc(MultiCardReader exec, h_2 resp) {
        return exec.checkResult(resp);
    }

    public static h_2 exchangeSwipe(MultiCardReader exec, h_2 resp) {
        return exec.checkResult(resp);
    }

    @Override
    public void cancelSearch() {
        execute(new CancelSearchCommand());
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_CARDREADER;
    }

    @Override
    public void searchSwipe(String supportedCardTypes, ModuleType[] moduleTypes, boolean showErrorOnFailure, boolean enableDiscover, long timeout, TimeUnit timeUnit, DeviceEventDispatcher dispatcher) {
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info(new StringBuilder().append("start card reader,timeout:").append(totalSeconds).toString());
        SwiperReadConfig readConfig = new SwiperReadConfig(supportedCardTypes, moduleTypes, false, enableDiscover, totalSeconds);
        this.activeTypes2 = null;
        executeTimedAsync(readConfig, totalSeconds + 3, TimeUnit.SECONDS, dispatcher, new SwiperReadCallback(this));
        this.session2 = readConfig;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void stopSearch() {
        a_2 session = this.session2;
        if (session != null) {
            this.session2 = null;
            session.b();
        }
    }

    @Override
    public ModuleType[] getSupportedModuleTypes() {
        return new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARDREADER, ModuleType.COMMON_RFCARDREADER};
    }

    @Override
    public void searchSwipeWithModels(String supportedCardTypes, ModuleType[] moduleTypes, boolean showErrorOnFailure, SwiperReadModel[] readModels, long timeout, TimeUnit timeUnit, DeviceEventDispatcher dispatcher) {
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info(new StringBuilder().append("start card reader,timeout:").append(totalSeconds).toString());
        SwiperReadConfig readConfig = new SwiperReadConfig(supportedCardTypes, moduleTypes, false, readModels, totalSeconds);
        this.activeTypes2 = null;
        executeTimedAsync(readConfig, totalSeconds + 3, TimeUnit.SECONDS, dispatcher, new SwiperModelReadCallback(this));
        this.session2 = readConfig;
    }

    @Override
    public void searchCard(String supportedCardTypes, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean showErrorOnFailure, boolean enableDiscover, long timeout, TimeUnit timeUnit, DeviceEventDispatcher dispatcher) {
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info(new StringBuilder().append("start card reader,timeout:").append(totalSeconds).toString());
        SwiperReadConfig readConfig = new SwiperReadConfig(supportedCardTypes, moduleTypes, false, enableDiscover, totalSeconds);
        this.activeTypes2 = null;
        executeTimedAsync(readConfig, totalSeconds + 3, TimeUnit.SECONDS, dispatcher, new RfReadCallback(this));
        this.session2 = readConfig;
    }

    public void setActiveTypes(ModuleType[] moduleTypes) {
        this.activeTypes2 = moduleTypes;
    }

    @Override
    public CardSearchResult searchCardSync(String supportedCardTypes, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean showErrorOnFailure, boolean enableDiscover, long timeout, TimeUnit timeUnit) {
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info(new StringBuilder().append("start card reader,timeout:").append(totalSeconds).toString());
        SwiperReadConfig readConfig = new SwiperReadConfig(supportedCardTypes, moduleTypes, false, enableDiscover, totalSeconds);
        this.session2 = readConfig;
        a$b info = (a$b) executeTimed(readConfig, totalSeconds + 3, TimeUnit.SECONDS);
        if (info == null) {
            return null;
        }
        this.activeTypes2 = info.a();
        return info.b();
    }

    @Override
    public ModuleType[] getAllowedModuleTypes() {
        return this.activeTypes2;
    }

    @Override
    public String getModuleVersion() {
        return null;
    }
}
