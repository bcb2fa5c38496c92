/*
 * Declares a card-detection module on top of DeviceModule: a working mode can be set, and three
 * methods each return EmvTransactionData after waiting up to a timeout given as a count plus a
 * TimeUnit.
 */
package app.emv;

import app.device.DeviceModule;
import com.newland.mtype.module.common.emv.EmvWorkingMode;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface EmvDetector extends  DeviceModule {
    /*
     * 设置工作模式
     * @param workingMode    EmvWorkingMode
     */
    public void setWorkingMode(EmvWorkingMode workingMode);

    /**
     * Marked deprecated; detectCard takes the same arguments plus the onlyA boolean.
     */
    @Deprecated
    public EmvTransactionData detectCardLegacy(int cardtype, int flag, BigDecimal consumeAmount, long timeout, TimeUnit unit);

    public EmvTransactionData detectCard(int cardtype, int flag, BigDecimal consumeAmount, long timeout, TimeUnit unit, boolean onlyA);

    public EmvTransactionData waitForCard(BigDecimal amount, long timeout, TimeUnit unit);


}
