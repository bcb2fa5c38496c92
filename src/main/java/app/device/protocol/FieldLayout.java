package app.device.protocol;

import codec.Codec;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.Side;
import device.descriptor.ClassFieldGroup;
import device.descriptor.FieldMeta;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The packer: reads the {@link FieldSpec} fields of a request or reply class, in the order of
 * their offset (or index), and packs them into a frame body or fills them from one. A field with a
 * fixed size (slot, equal minLen and maxLen, or a number) takes exactly that many bytes; any other
 * field is sent as a two-byte big-endian length followed by its bytes, at most length bytes.
 */
public class FieldLayout {
    private static final Map<Class, ClassFieldGroup> LAYOUTS = new ConcurrentHashMap<>();

    public final Class type;

    public FieldLayout(Class type) {
        this.type = type;
    }

    /**
     * The fields of a class and its superclasses that carry a FieldSpec, sorted by position.
     */
    public static ClassFieldGroup of(Class type) {
        ClassFieldGroup group = LAYOUTS.get(type);
        if (group == null) {
            group = new ClassFieldGroup(type, new FieldLayout(type).readFields());
            LAYOUTS.put(type, group);
        }
        return group;
    }

    public List readFields() {
        List metas = new ArrayList();
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldSpec spec = field.getAnnotation(FieldSpec.class);
                if (spec != null && !Modifier.isStatic(field.getModifiers())) {
                    metas.add(meta(field, spec));
                }
            }
        }
        metas.sort(new PriorityComparator(this));
        return metas;
    }

    private static FieldMeta meta(Field field, FieldSpec spec) {
        boolean legacy = spec.index() >= 0 || spec.codec() != Void.class;
        int index = legacy ? spec.index() : spec.offset();
        Class codecType = spec.type() != Void.class ? spec.type() : spec.codec();
        String label = !spec.label().isEmpty() ? spec.label() : !spec.name().isEmpty() ? spec.name() : spec.description();
        int max = spec.length() > 0 ? spec.length() : Math.max(spec.maxLen(), spec.maxLength());
        int min = Math.max(spec.minLen(), spec.minLength());
        int fixed = -1;
        if (spec.slot() > 0) {
            fixed = spec.slot();
        } else if (min > 0 && min == max || isNumber(field.getType())) {
            fixed = max;
        }
        Codec codec;
        try {
            Constructor ctor = codecType.getDeclaredConstructor();
            ctor.setAccessible(true);
            codec = (Codec) ctor.newInstance();
        } catch (Exception e) {
            throw new DeviceRTException(-105, "no codec for field " + field.getName() + ": " + codecType.getName(), e);
        }
        field.setAccessible(true);
        return new FieldMeta(label, index, spec.mask(), field, codec, fixed, max, spec.mode(), spec.flags());
    }

    private static boolean isNumber(Class t) {
        return t == int.class || t == long.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class;
    }

    /**
     * Packs the annotated fields of a request.
     */
    public static byte[] pack(Object request) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object o : of(request.getClass()).getItems()) {
            FieldMeta meta = (FieldMeta) o;
            try {
                Object value = meta.getField().get(request);
                byte[] bytes = value == null ? new byte[0] : meta.getConverter().encode(value);
                int fixed = meta.getOffset();
                if (fixed > 0) {
                    out.write(fit(meta, bytes, fixed));
                } else {
                    if (meta.getMaxLength() > 0 && bytes.length > meta.getMaxLength()) {
                        throw new DeviceRTException(-105, meta.getName() + " longer than " + meta.getMaxLength() + ": " + bytes.length);
                    }
                    out.write(bytes.length >> 8);
                    out.write(bytes.length);
                    out.write(bytes);
                }
            } catch (DeviceRTException e) {
                throw e;
            } catch (Exception e) {
                throw new DeviceRTException(-105, "failed to pack " + meta.getName(), e);
            }
        }
        return out.toByteArray();
    }

    /**
     * Numbers and LEFT fields are right-aligned (cut or zero-padded on the left); the others are
     * zero-padded on the right and may not be longer than the field.
     */
    private static byte[] fit(FieldMeta meta, byte[] bytes, int size) {
        if (bytes.length == size) {
            return bytes;
        }
        byte[] out = new byte[size];
        boolean right = isNumber(meta.getField().getType()) || meta.getCodec() == Side.LEFT;
        if (right) {
            int n = Math.min(size, bytes.length);
            System.arraycopy(bytes, bytes.length - n, out, size - n, n);
        } else {
            if (bytes.length > size) {
                throw new DeviceRTException(-105, meta.getName() + " longer than " + size + ": " + bytes.length);
            }
            System.arraycopy(bytes, 0, out, 0, bytes.length);
        }
        return out;
    }

    /**
     * Builds a reply of the given class from data[off, off + len). Fields past the end of the data
     * keep their defaults.
     */
    public static Object unpack(Class type, byte[] data, int off, int len) {
        try {
            Constructor ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object instance = ctor.newInstance();
            int pos = off;
            int end = off + len;
            for (Object o : of(type).getItems()) {
                if (pos >= end) {
                    break;
                }
                FieldMeta meta = (FieldMeta) o;
                int n = meta.getOffset();
                if (n <= 0) {
                    n = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
                    pos += 2;
                }
                if (pos + n > end) {
                    throw new DeviceRTException(-105, meta.getName() + " needs " + n + " bytes, " + (end - pos) + " left");
                }
                set(meta.getField(), instance, meta.getConverter().decode(data, pos, n));
                pos += n;
            }
            return instance;
        } catch (DeviceRTException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceRTException(-105, "failed to unpack " + type.getName(), e);
        }
    }

    private static void set(Field field, Object obj, Object value) throws IllegalAccessException {
        Class t = field.getType();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) value = n.intValue();
            else if (t == long.class || t == Long.class) value = n.longValue();
            else if (t == short.class || t == Short.class) value = n.shortValue();
            else if (t == byte.class || t == Byte.class) value = n.byteValue();
        }
        field.set(obj, value);
    }
}
