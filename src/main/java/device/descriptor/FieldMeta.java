/*
 * Holds the metadata for one field: its name, index, raw bytes, reflective Field, Codec, length
 * and maxLength, a byte value and a Side. All are set once in the constructor.
 */
package device.descriptor;

import com.newland.mtypex.result.Side;

import codec.Codec;

import java.lang.reflect.Field;

public class FieldMeta {
	public final String name;
	public final int index;
	public final byte[] rawValue;
	public final Field field;
	public final Codec converter;
	public final int length;
	public final int maxLength;
	/**
	 * The byte argument is stored as offset but is read back through getFlags.
	 */
	public final byte offset;
	/**
	 * The Side argument is stored in this field named codec and returned by getCodec, while the
	 * Codec itself lives in converter.
	 */
	public final Side codec;

	public FieldMeta(String name, int index, byte[] rawValue, Field field, Codec converter, int length, int maxLength, Side side,
			byte offset) {
		this.name = name;
		this.index = index;
		this.rawValue = rawValue;
		this.field = field;
		this.converter = converter;
		this.length = length;
		this.maxLength = maxLength;
		this.offset = offset;
		this.codec = side;
	}

	public String getName() {
		return name;
	}

	public Field getField() {
		return this.field;
	}

	public int getIndex() {
		return index;
	}

	public byte[] getRawValue() {
		return rawValue;
	}

	public Codec getConverter() {
		return converter;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public Side getCodec() {
		return codec;
	}

	public byte getFlags() {
		return offset;
	}

	/**
	 * It returns the length field, not the offset byte.
	 */
	public int getOffset() {
		return this.length; 
	}
}
