package app.packer;

import codec.DataCodec;

/**
 * Packs an object's tagged fields as BER-TLV.
 */
public class TlvPacker {
    public byte[] pack(Object obj) {
        return new DataCodec().encode(obj);
    }
}
