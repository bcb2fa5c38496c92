package command;

import app.device.protocol.TypeMapping;
import com.newland.me.response.AckResponse;
import com.newland.mtypex.dispatch.BaseRequest2;

/**
 * Stops a running card search (1D 08, the frame a card search sends from createRequest when it is cancelled).
 */
@TypeMapping(payload = {0x1D, 0x08}, target = AckResponse.class)
public class CancelSearchCommand extends BaseRequest2 {
}
