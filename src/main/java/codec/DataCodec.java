package codec;

import app.emv.EmvTagInfo;
import app.emv.Tag2;
import app.emv.TlvBase;
import com.newland.mtype.module.common.emv.EmvLenType;
import com.newland.mtype.module.common.emv.EmvTagClass;
import com.newland.mtype.module.common.emv.EmvTagType;
import com.newland.mtype.module.common.emv.EmvTagValueType;
import com.newland.mtype.module.common.emv.EmvTransferException;
import util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * BER-TLV to objects and back: each field marked {@link Tag2} is one element. byte[] fields are
 * raw, Integer/int/byte fields big-endian binary, String fields BCD for the EMV numeric elements
 * (F-padded for compressed numeric ones) and GBK text otherwise. Elements of a {@link TlvBase}
 * that no field names are kept in its tlvTree and written back.
 */
public class DataCodec {
    private static final Charset GBK = Charset.forName("GBK");
    /** The numeric (n) elements of EMV and PBOC. */
    private static final int[] NUMERIC = {0x9F02, 0x9F03, 0x9A, 0x9C, 0x9F21, 0x5F2A, 0x5F36, 0x9F1A, 0x9F41, 0x5F24, 0x5F25,
            0x5F28, 0x9F42, 0x9F44, 0x9F79, 0x9F5D, 0xDF05};
    /** The compressed numeric (cn) elements. */
    private static final int[] COMPRESSED = {0x5A, 0x9F20};

    private final Map<Integer, EmvTagInfo> tagMap = new HashMap<>();

    public byte[] encode(Object source) {
        if (source == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<Integer, Boolean> written = new HashMap<>();
        try {
            for (Field field : fields(source.getClass())) {
                Object value = field.get(source);
                int tag = field.getAnnotation(Tag2.class).tag();
                if (value != null && !written.containsKey(tag)) {
                    write(out, tag, toBytes(tag, value));
                    written.put(tag, true);
                }
            }
        } catch (IllegalAccessException e) {
            throw new EmvTransferException("failed to encode " + source.getClass().getSimpleName(), e);
        }
        if (source instanceof TlvBase && ((TlvBase) source).tlvTree != null) {
            for (Map.Entry<Integer, byte[]> e : parse(((TlvBase) source).tlvTree.pack(), 0, -1).entrySet()) {
                if (!written.containsKey(e.getKey())) {
                    write(out, e.getKey(), e.getValue());
                }
            }
        }
        return out.toByteArray();
    }

    /** Fills defaultVal (or a new instance of type) from the elements in data. */
    public <T> T decode(byte[] data, Class<T> type, T defaultVal) {
        T target = defaultVal != null ? defaultVal : newInstance(type);
        Map<Integer, byte[]> elements = parse(data == null ? new byte[0] : data, 0, -1);
        try {
            for (Field field : fields(type)) {
                byte[] value = elements.get(field.getAnnotation(Tag2.class).tag());
                if (value != null) {
                    field.set(target, fromBytes(field, value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new EmvTransferException("failed to decode " + type.getSimpleName(), e);
        }
        if (target instanceof TlvBase) {
            for (Map.Entry<Integer, byte[]> e : elements.entrySet()) {
                ((TlvBase) target).putTlv(e.getKey(), e.getValue());
            }
        }
        return target;
    }

    /** Records one after another, each led by its length in lengthBytes big-endian bytes. */
    public <T> List<T> decodeList(byte[] data, Class<T> type, int lengthBytes) {
        List<T> list = new ArrayList<>();
        int pos = 0;
        while (data != null && pos + lengthBytes <= data.length) {
            int len = 0;
            for (int i = 0; i < lengthBytes; i++) {
                len = (len << 8) | (data[pos++] & 0xFF);
            }
            byte[] record = new byte[len];
            System.arraycopy(data, pos, record, 0, len);
            pos += len;
            list.add(decode(record, type, null));
        }
        return list;
    }

    public Map getTagMap() {
        return tagMap;
    }

    private List<Field> fields(Class type) {
        List<Field> list = new ArrayList<>();
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Tag2 tag = f.getAnnotation(Tag2.class);
                if (tag != null && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    list.add(f);
                    if (!tagMap.containsKey(tag.tag())) {
                        tagMap.put(tag.tag(), info(tag.tag(), f));
                    }
                }
            }
        }
        return list;
    }

    /** By the no-argument constructor, else the first one given nulls and zeros. */
    private static <T> T newInstance(Class<T> type) {
        try {
            for (Constructor c : type.getDeclaredConstructors()) {
                if (c.getParameterCount() == 0) {
                    c.setAccessible(true);
                    return (T) c.newInstance();
                }
            }
            Constructor c = type.getDeclaredConstructors()[0];
            Object[] args = new Object[c.getParameterCount()];
            Class[] types = c.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                args[i] = types[i] == boolean.class ? false : types[i].isPrimitive() ? (Object) 0 : null;
            }
            c.setAccessible(true);
            return (T) c.newInstance(args);
        } catch (Exception e) {
            throw new EmvTransferException("failed to create " + type.getSimpleName(), e);
        }
    }

    static boolean in(int[] tags, int tag) {
        for (int t : tags) {
            if (t == tag) {
                return true;
            }
        }
        return false;
    }

    private static byte[] toBytes(int tag, Object value) {
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        if (value instanceof Byte) {
            return new byte[]{(Byte) value};
        }
        if (value instanceof Number) {
            long v = ((Number) value).longValue();
            int n = 1;
            while (n < 8 && (v >>> (8 * n)) != 0) {
                n++;
            }
            return ByteUtils.intToBytes((int) v, Math.min(n, 4), true);
        }
        String s = value.toString();
        if (in(NUMERIC, tag)) {
            return ByteUtils.hexToBytes(s.length() % 2 == 0 ? s : "0" + s);
        }
        if (in(COMPRESSED, tag)) {
            return ByteUtils.hexToBytes(s.length() % 2 == 0 ? s : s + "F");
        }
        return s.getBytes(GBK);
    }

    private static Object fromBytes(Field field, byte[] value) {
        Class t = field.getType();
        int tag = field.getAnnotation(Tag2.class).tag();
        if (t == byte[].class) {
            return value;
        }
        if (t == byte.class || t == Byte.class) {
            return value.length == 0 ? (byte) 0 : value[value.length - 1];
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) {
            long v = 0;
            for (byte b : value) {
                v = (v << 8) | (b & 0xFF);
            }
            return t == long.class || t == Long.class ? (Object) v : (Object) (int) v;
        }
        if (in(NUMERIC, tag)) {
            return ByteUtils.bytesToHex(value);
        }
        if (in(COMPRESSED, tag)) {
            String s = ByteUtils.bytesToHex(value);
            int f = s.indexOf('F');
            return f < 0 ? s : s.substring(0, f);
        }
        return new String(value, GBK);
    }

    /** Reads the elements of data[offset..] (to the end when len < 0), templates opened up. */
    public static Map<Integer, byte[]> parse(byte[] data, int offset, int len) {
        Map<Integer, byte[]> out = new LinkedHashMap<>();
        int end = len < 0 ? data.length : offset + len;
        int pos = offset;
        while (pos < end) {
            if (data[pos] == 0x00 || data[pos] == (byte) 0xFF) {
                pos++;
                continue;
            }
            boolean constructed = (data[pos] & 0x20) != 0;
            int tag = data[pos++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                do {
                    tag = (tag << 8) | (data[pos] & 0xFF);
                } while ((data[pos++] & 0x80) != 0);
            }
            int l = data[pos++] & 0xFF;
            if (l > 0x80) {
                int n = l & 0x7F;
                l = 0;
                for (int i = 0; i < n; i++) {
                    l = (l << 8) | (data[pos++] & 0xFF);
                }
            }
            if (pos + l > end) {
                throw new EmvTransferException("element " + Integer.toHexString(tag) + " runs past the data");
            }
            byte[] v = new byte[l];
            System.arraycopy(data, pos, v, 0, l);
            out.put(tag, v);
            if (constructed) {
                out.putAll(parse(data, pos, l));
            }
            pos += l;
        }
        return out;
    }

    public static void write(ByteArrayOutputStream out, int tag, byte[] value) {
        byte[] t = ByteUtils.intToBytes(tag, tag > 0xFFFF ? 3 : tag > 0xFF ? 2 : 1, true);
        out.write(t, 0, t.length);
        if (value.length > 0xFF) {
            out.write(0x82);
            out.write(value.length >> 8);
        } else if (value.length > 0x7F) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private static EmvTagInfo info(int tag, Field field) {
        int first = tag > 0xFF ? tag >> 8 : tag;
        EmvTagValueType valueType = field.getType() == String.class
                ? in(NUMERIC, tag) ? EmvTagValueType.NUMERIC : in(COMPRESSED, tag) ? EmvTagValueType.COMPRESSED_NUMERIC : EmvTagValueType.ALPHA_NUMERIC
                : EmvTagValueType.BINARY;
        return new EmvTagInfo() {
            public int getTag() { return tag; }
            public String getName() { return field.getName(); }
            public EmvTagType getTagType() { return (first & 0x20) != 0 ? EmvTagType.CONSTRUCTED : EmvTagType.PRIMITIVE; }
            public EmvLenType getLenType() { return EmvLenType.VARIABLE; }
            public int getDefaultLength() { return 0; }
            public int getMinLength() { return 0; }
            public int getMaxLength() { return 255; }
            public EmvTagValueType getValueType() { return valueType; }
            public boolean isMandatory() { return false; }
            public boolean isConstructed() { return (first & 0x20) != 0; }
            public EmvTagClass getTagClass() { return EmvTagClass.values()[(first >> 6) & 3]; }
        };
    }
}
