package enumcodec;

import codec.Codec;

import java.util.Arrays;

/**
 * Maps the constants of an enum, by ordinal, to the byte codes given for them.
 */
public class EnumByteCodec implements Codec {
    public final Class enumType;
    public final byte[][] codes;

    public EnumByteCodec(Class enumType, byte[][] codes) {
        this.enumType = enumType;
        this.codes = codes;
    }

    @Override
    public Object decode(byte[] data, int offset, int len) {
        byte[] code = Arrays.copyOfRange(data, offset, offset + len);
        Object[] constants = enumType.getEnumConstants();
        for (int i = 0; i < codes.length && i < constants.length; i++) {
            if (Arrays.equals(codes[i], code)) {
                return constants[i];
            }
        }
        throw new IllegalArgumentException("no " + enumType.getSimpleName() + " for code " + Arrays.toString(code));
    }

    @Override
    public byte[] encode(Object value) {
        return codes[((Enum) value).ordinal()];
    }
}
