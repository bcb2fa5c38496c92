package device.command;

import com.newland.me.response.RandomNumberResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

import app.device.protocol.TypeMapping;

/**
 * 无参数请求（F1 02）
 */
@TypeMapping(payload = {(byte) 0xF1, 0x02 }, target = RandomNumberResponse.class)
public class EmptyRequest extends BaseRequest2 {
}
