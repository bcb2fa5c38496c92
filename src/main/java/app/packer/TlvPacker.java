package app.packer;

import codec.DataCodec;

/**
 * Packs an object's tagged fields as BER-TLV.
 */
public class TlvPacker {
    public byte[] pack(Object source) {
        return new DataCodec().encode(source);
    }
}
