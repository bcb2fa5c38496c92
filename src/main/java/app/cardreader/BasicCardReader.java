/*
 * Runs a card search on the device executor and turns the device's answer into card info plus the
 * module types that answered. searchCard builds a SearchCardCommand and starts it asynchronously
 * with a BasicReadCallback. That callback converts the response into an event and writes the
 * active types back through the static helpers. searchCardSync runs the same command blocking and
 * stores the types itself. session holds the last started command so stopSearch can finish it
 * once, and activeTypes2 is cleared when an async search starts and filled when a result arrives.
 */
package app.cardreader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import cardreader.CardReader;
import cardreader.CardSearchResult;
import command.CancelSearchCommand;
import command.SearchCardCommand;
import com.newland.me.cardreader.CardSearchInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.dispatch.AbstractCancelable;
import device.event.DeviceEventDispatcher;
import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import java.util.concurrent.TimeUnit;

public class BasicCardReader extends EmvExecutorBase implements CardReader {

    public Logger log2;
    /**
     * Module types reported with the last found card; null until a result arrives, and reset to
     * null each time searchCard starts.
     */
    public ModuleType[] activeTypes2;

    /**
     * Command of the most recently started search; stopSearch finishes it and sets it back to
     * null.
     */
    public AbstractCancelable session;


    public BasicCardReader(DeviceExecutor de) {
        super(de);
        this.session = null;
        this.log2 = LoggerFactory.getLogger(BasicCardReader.class);
        this.activeTypes2 = null;
    }

    /**
     * Lets BasicReadCallback run the inherited checkResult on this reader; the callback treats a
     * null return as no card and a thrown exception as a failure.
     */
    public static DeviceResponse exchange(BasicCardReader exec, DeviceResponse response) {
        return exec.checkResult(response);
    }

    /**
     * Stores the types taken from a callback result and returns the same array unchanged.
     */
    public static ModuleType[] updateActiveTypes(BasicCardReader exec, ModuleType[] types) {
        exec.activeTypes2 = types;
        return types;
    }

    @Override
    public void cancelSearch() {
        // Sends a separate CancelSearchCommand and leaves session untouched, so a later stopSearch
        // still finds the last command.
        execute(new CancelSearchCommand());
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_CARDREADER;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void stopSearch() {
        // Reads the field once and clears it before calling onFinished, so a second call, or a
        // call with no search started, does nothing.
        AbstractCancelable current = this.session;
        if (current != null) {
            this.session = null;
            current.onFinished();
        }
    }

    @Override
    public ModuleType[] getSupportedModuleTypes() {
        return new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARDREADER};
    }

    @Override
    public void searchCard(String supportedCardTypes, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean showErrorOnFailure, boolean enableDiscover, long timeout, TimeUnit timeUnit, DeviceEventDispatcher dispatcher) {
        // The timeout is converted to whole seconds and cast to int: 1500 ms becomes 1, and
        // anything under one second becomes 0.
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info("start card reader,timeout:" + totalSeconds);
        SearchCardCommand cardConfig = new SearchCardCommand(supportedCardTypes, moduleTypes, rfCardTypes, showErrorOnFailure, enableDiscover, totalSeconds);
        this.activeTypes2 = null;
        // The executor waits three seconds longer than the device-side search time, so a 30 s
        // search gets a 33 s wait.
        executeTimedAsync(cardConfig, totalSeconds + 3, TimeUnit.SECONDS, dispatcher, new BasicReadCallback(this));
        // session is assigned only after executeTimedAsync returns, so a stopSearch made before
        // then finds nothing to finish.
        this.session = cardConfig;
    }

    @Override
    public CardSearchResult searchCardSync(String supportedCardTypes, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean showErrorOnFailure, boolean enableDiscover, long timeout, TimeUnit timeUnit) {
        int totalSeconds = (int) timeUnit.toSeconds(timeout);
        this.log2.info("start card reader,timeout:" + totalSeconds);
        SearchCardCommand cardConfig = new SearchCardCommand(supportedCardTypes, moduleTypes, rfCardTypes, showErrorOnFailure, enableDiscover, totalSeconds);
        this.session = cardConfig;
        // Blocks for up to totalSeconds + 3 seconds; a non-null response of another type fails the
        // cast with ClassCastException.
        CardSearchInfo resp = (CardSearchInfo) executeTimed(cardConfig, totalSeconds + 3, TimeUnit.SECONDS);
        // A null response returns null and keeps the previous activeTypes2, unlike searchCard,
        // which clears it first.
        if (resp == null) {
            return null;
        }
        this.activeTypes2 = resp.getModuleTypes();
        return resp.getCardInfo();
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
