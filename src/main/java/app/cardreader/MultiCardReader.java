/*
 * Adds swipe searches and a three-module search to the basic reader, all built on a
 * SwiperReadConfig and run on the same executor. Each async search clears activeTypes2 and starts
 * the config with one of three callbacks (SwiperReadCallback, SwiperModelReadCallback or
 * RfReadCallback). That callback writes the active types back through the static helpers, and the
 * config is kept in session2 for stopSearch. log2, activeTypes2 and session2 are declared again
 * here and hide the BasicCardReader fields, so these methods and the three callbacks use only the
 * subclass copies. searchCardSync blocks and stores the types itself.
 */
package app.cardreader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import cardreader.CardSearchResult;
import cardreader.SwiperCardReader;
import command.CancelSearchCommand;
import com.newland.me.cardreader.CardSearchInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.dispatch.AbstractCancelable;
import device.event.DeviceEventDispatcher;
import device.executor.DeviceExecutor;
import swiper.config.SwiperReadConfig;

import java.util.concurrent.TimeUnit;

public class MultiCardReader extends BasicCardReader implements SwiperCardReader {

    public Logger log2;
    public ModuleType[] activeTypes2;
    public AbstractCancelable session2;

    public MultiCardReader(DeviceExecutor de) {
        super(de);
        this.session2 = null;
        this.log2 = LoggerFactory.getLogger(MultiCardReader.class);
        this.activeTypes2 = null;
    }

    /**
     * exchangeRf, exchangeIcc and exchangeSwipe all just run checkResult on this reader;
     * RfReadCallback, SwiperReadCallback and SwiperModelReadCallback each use one of them.
     */
    public static DeviceResponse exchangeRf(MultiCardReader exec, DeviceResponse dr) {
        return exec.checkResult(dr);
    }

    /**
     * Same name as the BasicCardReader helper, but because it takes a MultiCardReader it writes
     * the subclass field, which is the one getAvailableModuleTypes here returns.
     */
    public static ModuleType[] updateActiveTypes(MultiCardReader exec, ModuleType[] cardTypes) {
        exec.activeTypes2 = cardTypes;
        return cardTypes;
    }

    public static DeviceResponse exchangeIcc(MultiCardReader exec, DeviceResponse resp) {
        return exec.checkResult(resp);
    }

    public static DeviceResponse exchangeSwipe(MultiCardReader exec, DeviceResponse resp) {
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
        this.log2.info("start card reader,timeout:" + totalSeconds);
        // The showErrorOnFailure argument is not passed on; the config is built with false in its
        // place.
        SwiperReadConfig readConfig = new SwiperReadConfig(supportedCardTypes, moduleTypes, false, enableDiscover, totalSeconds);
        this.activeTypes2 = null;
        // Same three-second margin as in BasicCardReader: a 20 s search gets a 23 s wait.
        // SwiperReadCallback turns each response into a status event.
        executeTimedAsync(readConfig, totalSeconds + 3, TimeUnit.SECONDS, dispatcher, new SwiperReadCallback(this));
        // Set after the start call returns, so stopSearch can only reach this search from then on.
        this.session2 = readConfig;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void stopSearch() {
        // Finishes only session2; the inherited session field is not touched by searches started
        // in this class.
        AbstractCancelable session = this.session2;
        if (session != null) {
            this.session2 = null;
            session.onFinished();
        }
    }

    @Override
    public ModuleType[] getSupportedModuleTypes() {
        return new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARDREADER, ModuleType.COMMON_RFCARDREADER};
    }

    @Override
    public void searchSwipeWithModels(String supportedCardTypes, ModuleType[] moduleTypes, boolean showErrorOnFailure, SwiperReadModel[] readModels, long timeout, TimeUnit timeUnit, DeviceEventDispatcher dispatcher) {
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info("start card reader,timeout:" + totalSeconds);
        // readModels takes the place of enableDiscover in the config; responses go to
        // SwiperModelReadCallback.
        SwiperReadConfig readConfig = new SwiperReadConfig(supportedCardTypes, moduleTypes, false, readModels, totalSeconds);
        this.activeTypes2 = null;
        executeTimedAsync(readConfig, totalSeconds + 3, TimeUnit.SECONDS, dispatcher, new SwiperModelReadCallback(this));
        this.session2 = readConfig;
    }

    @Override
    public void searchCard(String supportedCardTypes, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean showErrorOnFailure, boolean enableDiscover, long timeout, TimeUnit timeUnit, DeviceEventDispatcher dispatcher) {
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info("start card reader,timeout:" + totalSeconds);
        // rfCardTypes is not passed to the config, so this search is built exactly like
        // searchSwipe. It differs only in using RfReadCallback, which produces a
        // CardReaderResultEvent instead of a status event.
        SwiperReadConfig readConfig = new SwiperReadConfig(supportedCardTypes, moduleTypes, false, enableDiscover, totalSeconds);
        this.activeTypes2 = null;
        executeTimedAsync(readConfig, totalSeconds + 3, TimeUnit.SECONDS, dispatcher, new RfReadCallback(this));
        this.session2 = readConfig;
    }

    /**
     * Writes the subclass field that getAvailableModuleTypes returns.
     */
    public void setActiveTypes(ModuleType[] moduleTypes) {
        this.activeTypes2 = moduleTypes;
    }

    @Override
    public CardSearchResult searchCardSync(String supportedCardTypes, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean showErrorOnFailure, boolean enableDiscover, long timeout, TimeUnit timeUnit) {
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info("start card reader,timeout:" + totalSeconds);
        SwiperReadConfig readConfig = new SwiperReadConfig(supportedCardTypes, moduleTypes, false, enableDiscover, totalSeconds);
        // Assigned before the blocking call, so stopSearch from another thread can find it during
        // the wait.
        this.session2 = readConfig;
        CardSearchInfo info = (CardSearchInfo) executeTimed(readConfig, totalSeconds + 3, TimeUnit.SECONDS);
        // A null response returns null and leaves the previous active types in place.
        if (info == null) {
            return null;
        }
        this.activeTypes2 = info.getModuleTypes();
        return info.getCardInfo();
    }

    @Override
    public ModuleType[] getAvailableModuleTypes() {
        return this.activeTypes2;
    }

    @Override
    public String getModuleVersion() {
        return null;
    }
}
