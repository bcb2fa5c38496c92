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
import java.nio.charset.StandardCharsets;

/**
 * Frames on the terminal link, as K21Device and CommandCodes lay them out: STX(0x02), a two-byte
 * BCD length, the request's two-byte TypeMapping payload, the marker 0x2F, a one-byte serial, the
 * body, ETX(0x03) and the XOR of every byte from the length to ETX. A request body holds the
 * packed fields; a reply body starts with a two-digit ASCII code ("00" done, "08" continued, any
 * other the terminal's error) before the fields.
 */
public class FrameCodec {
    public static final int STX = 0x02;
    public static final int ETX = 0x03;
    public static final int HEAD = 3;
    public static final int MARKER = 0x2F;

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
        int len = HEAD + 1 + body.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream(len + 5);
        out.write(STX);
        out.write(((len / 1000) << 4) | (len / 100 % 10));
        out.write(((len / 10 % 10) << 4) | (len % 10));
        out.write(head, 0, 2);
        out.write(MARKER);
        out.write(head[2]);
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
            int len = bcd(data[pos + 1], data[pos + 2]);
            int end = pos + 3 + len;
            if (len < HEAD + 1 || end + 2 > data.length || data[end] != ETX || lrc(data, pos + 1, end + 1) != data[end + 1]) {
                receiver.onSendFailed(null, data);
                return;
            }
            byte[] head = {data[pos + 3], data[pos + 4], data[pos + 6]};
            byte[] body = new byte[len - HEAD - 1];
            System.arraycopy(data, pos + 7, body, 0, body.length);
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
        int len = bcd((byte) hi, (byte) lo);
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

    private static int bcd(byte hi, byte lo) {
        return ((hi >> 4) & 0xF) * 1000 + (hi & 0xF) * 100 + ((lo >> 4) & 0xF) * 10 + (lo & 0xF);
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
        String code = body.length < 2 ? "" : new String(body, 0, 2, StandardCharsets.US_ASCII);
        boolean continued = false;
        DeviceResponse response;
        try {
            if (code.equals("00")) {
                response = (DeviceResponse) FieldLayout.unpack(mapping.target(), body, 2, body.length - 2);
            } else if (code.equals("08") && mapping.adapter() != ContinuedResult.class) {
                response = (DeviceResponse) FieldLayout.unpack(mapping.adapter(), body, 2, body.length - 2);
                continued = true;
            } else {
                response = new FailedResult(new DeviceRTException(-103, "terminal refused "
                        + request.getClass().getSimpleName() + " with code " + code));
            }
        } catch (RuntimeException e) {
            response = new FailedResult(e);
        }
        listener.onComplete(continued, response);
    }
}
