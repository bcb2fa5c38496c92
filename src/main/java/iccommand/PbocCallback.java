package iccommand;

import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * 查询IC卡槽状态
 */
@TypeMapping(payload = {(byte) 0xE1, (byte) 0x05}, target = ICCardSlotStatusResult.class)
public class PbocCallback extends BaseRequest2 {
}
