package codec;

import com.newland.mtype.DeviceUsbStatus;
import enumcodec.EnumByteCodec;

/**
 * One byte: 0 no cable, 1 cable in.
 */
public class UsbStatusType extends EnumByteCodec {
    public UsbStatusType() {
        super(DeviceUsbStatus.class, new byte[][]{{0}, {1}});
    }
}
