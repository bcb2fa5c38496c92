package iccommand;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import codec.ByteArrayType;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtypex.result.SuccessResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The reply to the IC card slot query (E1 05): one byte per slot, in slot order, 1 when a card is
 * in it.
 */
@EntityAnnotation
public class ICCardSlotStatusResult extends SuccessResult {
    @FieldSpec(offset = 0, length = 16, type = ByteArrayType.class, label = "卡槽状态")
    private byte[] status;

    public Map<ICCardSlot, Boolean> getSlotStatus() {
        Map<ICCardSlot, Boolean> slots = new HashMap<>();
        for (ICCardSlot slot : ICCardSlot.values()) {
            if (slot.ordinal() < status.length) {
                slots.put(slot, status[slot.ordinal()] == 1);
            }
        }
        return slots;
    }
}
