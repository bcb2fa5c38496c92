package app.device.protocol;

import codec.CompleteListener;
import codec.DataReceiver;
import codec.Packet;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.ContinuedResult;
import com.newland.mtypex.result.DeviceResponse;
import com.newland.mtypex.result.FailedResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Frames on the terminal link: STX(0x02), a two-byte big-endian length, the head (the request's
 * two-byte TypeMapping payload and a one-byte serial), the body, ETX(0x03) and the XOR of every
 * byte from the length to ETX. A request body holds the packed fields; a reply body starts with a
 * status byte (0 done, 1 continued, any other value the terminal's error code) before the fields.
 */
public class FrameCodec {
    public static final int STX = 0x02;
    public static final int ETX = 0x03;
    public static final int HEAD = 3;

    public byte[] encode(int serial, Channel2 request) {
        byte[] payload = mapping(request.getClass()).payload();
        return frame(new byte[]{payload[0], payload[1], (byte) serial}, FieldLayout.pack(request));
    }

    public static TypeMapping mapping(Class type) {
        TypeMapping mapping = (TypeMapping) type.getAnnotation(TypeMapping.class);
        if (mapping == null) {
            throw new DeviceRTException(-105, type.getName() + " has no TypeMapping");
        }
        return mapping;
    }

    public static byte[] frame(byte[] head, byte[] body) {
        int len = head.length + body.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream(len + 6);
        out.write(STX);
        out.write(len >> 8);
        out.write(len);
        out.write(head, 0, head.length);
        out.write(body, 0, body.length);
        out.write(ETX);
        byte[] frame = out.toByteArray();
        byte lrc = 0;
        for (int i = 1; i < frame.length; i++) {
            lrc ^= frame[i];
        }
        out.write(lrc);
        return out.toByteArray();
    }

    /**
     * Splits the bytes into frames and hands each head and body on; a frame that does not check
     * out goes to onSendFailed.
     */
    public void decode(Packet packet, DataReceiver receiver) {
        byte[] data = packet.getData();
        int pos = 0;
        while (pos < data.length) {
            if (data[pos] != STX || pos + 3 > data.length) {
                receiver.onSendFailed(null, data);
                return;
            }
            int len = ((data[pos + 1] & 0xFF) << 8) | (data[pos + 2] & 0xFF);
            int end = pos + 3 + len;
            if (end + 2 > data.length || data[end] != ETX || lrc(data, pos + 1, end + 1) != data[end + 1] || len < HEAD) {
                receiver.onSendFailed(null, data);
                return;
            }
            byte[] head = new byte[HEAD];
            byte[] body = new byte[len - HEAD];
            System.arraycopy(data, pos + 3, head, 0, HEAD);
            System.arraycopy(data, pos + 3 + HEAD, body, 0, body.length);
            receiver.onReceive(head, body);
            pos = end + 2;
        }
    }

    /**
     * Reads one whole frame from a stream; null at the end of the stream.
     */
    public static byte[] readFrame(InputStream in) throws IOException {
        int b;
        do {
            b = in.read();
            if (b < 0) {
                return null;
            }
        } while (b != STX);
        int hi = in.read();
        int lo = in.read();
        if (lo < 0) {
            return null;
        }
        int len = (hi << 8) | lo;
        byte[] frame = new byte[len + 5];
        frame[0] = STX;
        frame[1] = (byte) hi;
        frame[2] = (byte) lo;
        for (int i = 3; i < frame.length; ) {
            int n = in.read(frame, i, frame.length - i);
            if (n < 0) {
                return null;
            }
            i += n;
        }
        return frame;
    }

    private static byte lrc(byte[] data, int from, int to) {
        byte lrc = 0;
        for (int i = from; i < to; i++) {
            lrc ^= data[i];
        }
        return lrc;
    }

    /**
     * Turns a reply body into the request's target class (or its adapter while the command
     * continues), or a failed result carrying the terminal's error code.
     */
    public void parseResponse(Channel2 request, byte[] body, CompleteListener listener) {
        TypeMapping mapping = mapping(request.getClass());
        int status = body[0] & 0xFF;
        DeviceResponse response;
        try {
            if (status == 0) {
                response = (DeviceResponse) FieldLayout.unpack(mapping.target(), body, 1, body.length - 1);
            } else if (status == 1 && mapping.adapter() != ContinuedResult.class) {
                response = (DeviceResponse) FieldLayout.unpack(mapping.adapter(), body, 1, body.length - 1);
            } else {
                response = new FailedResult(new DeviceRTException(-103, "terminal refused "
                        + request.getClass().getSimpleName() + " with code " + status));
                status = 0;
            }
        } catch (RuntimeException e) {
            response = new FailedResult(e);
            status = 0;
        }
        listener.onComplete(status == 1, response);
    }
}
