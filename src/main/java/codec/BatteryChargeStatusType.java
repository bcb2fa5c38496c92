package codec;

import com.newland.mtype.BatteryChargeStatus;
import enumcodec.EnumByteCodec;

/**
 * One byte: 0 not charging, 1 charging, 2 full.
 */
public class BatteryChargeStatusType extends EnumByteCodec {
    public BatteryChargeStatusType() {
        super(BatteryChargeStatus.class, new byte[][]{{0}, {1}, {2}});
    }
}
