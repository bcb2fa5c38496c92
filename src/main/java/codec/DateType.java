package codec;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A time as fourteen ASCII digits, yyyyMMddHHmmss.
 */
public class DateType implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) throws Exception {
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(new String(data, offset, len, StandardCharsets.US_ASCII));
    }

    @Override
    public byte[] encode(Object value) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format((Date) value).getBytes(StandardCharsets.US_ASCII);
    }
}
