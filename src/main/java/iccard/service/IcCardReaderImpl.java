/*
 * Implements ICCardReader by wrapping each card operation in a command object and running it
 * through execute or executeTimed, inherited from EmvExecutorBase and built on the DeviceExecutor
 * passed in. Most command objects are built from the slot and card type. Results come back untyped
 * and are cast to the expected result class before a field is read. isSupported always answers
 * true and getModuleVersion always returns null.
 */
package iccard.service;

import iccommand.ApduCommand;
import iccommand.BytesCodec;
import iccommand.KeyTransferBlock;
import iccommand.PbocCallback;
import iccommand.SerialListener;

import cardreader.ICCardReader;

import com.newland.me.card.ApduResult;
import com.newland.me.card.ResetResult;
import iccommand.ICCardSlotStatusResult;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;

import device.executor.DeviceExecutor;
import device.executor.EmvExecutorBase;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class IcCardReaderImpl extends EmvExecutorBase implements ICCardReader {

    public IcCardReaderImpl(DeviceExecutor executor) {
        super(executor);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getModuleVersion() {
        return null;
    }

    @Override
    public byte[] getAtr(ICCardSlot slot, ICCardType cardTypeCmd) {
        // The result is cast to ResetResult; a result of any other type throws ClassCastException.
        ResetResult resetResult = (ResetResult)this.execute(new BytesCodec(slot, cardTypeCmd));
        return resetResult.getAtr();
    }

    @Override
    public void powerDown(ICCardSlot slot, ICCardType cardTypeCmd) {
        // powerDown and powerUp discard whatever execute returns.
        this.execute(new SerialListener(slot, cardTypeCmd));
    }

    @Override
    public void powerUp(ICCardSlot slot, ICCardType cardTypeCmd) {
        this.execute(new KeyTransferBlock(slot, cardTypeCmd));
    }

    @Override
    public Map getSlotStatus() {
        // Cast like getAtr's; the map is taken straight from the result.
        ICCardSlotStatusResult result = (ICCardSlotStatusResult)this.execute(new PbocCallback());
        return result.getSlotStatus();
    }

    @Override
    public byte[] transmitApdu(ICCardSlot slot, ICCardType cardTypeCmd, byte[] apdu, long timeout, TimeUnit timeoutTimeUnit) {
        // Allow three extra seconds beyond the card timeout for the device round trip
        int executeTimeout = (int)timeoutTimeUnit.toSeconds(timeout) + 3;
        // A 10000 ms timeout gives 10 + 3 = 13 seconds; toSeconds truncates, so 1500 ms gives 1 +
        // 3 = 4 seconds.
        ApduResult apduResult = (ApduResult)this.executeTimed(new ApduCommand(slot, cardTypeCmd, apdu), executeTimeout, TimeUnit.SECONDS);
        return apduResult.getResponse();
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_ICCARDREADER;
    }
}
