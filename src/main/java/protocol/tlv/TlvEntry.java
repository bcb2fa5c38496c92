/*
 * A tag-length-value entry. pack writes the tag bytes, then the length bytes from getEncoded, then
 * the value bytes. The length uses a short form of one byte for values up to 127 bytes, and
 * otherwise a 0x80-flagged count byte followed by big-endian length bytes.
 */
package protocol.tlv;

import app.tlv.Tlv;

import util.ByteUtils;

public class TlvEntry implements Tlv {
    public int tag;
    public byte[] value;

    public TlvEntry() {
    }

    @Override
    public int getTag() {
        return tag;
    }

    public void setTag(int aTag) {
        // The tag is passed through ByteUtils.toTag before it is stored, whereas the public field
        // can be assigned directly, bypassing this step.
        tag = ByteUtils.toTag(aTag);
    }

    @Override
    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] aValue) {
        value = aValue;
    }

    @Override
    public byte[] pack() {
        // get the tag as bytes
        String tagHexStr = Integer.toHexString(tag);
        // The tag bytes come from its hex digits, for example 0x9F02 gives "9f02".
        // Integer.toHexString adds no leading zeros.
        byte[] tagAt = ByteUtils.hexToBytes(tagHexStr);
        // encode the value length
        byte[] tagEn = getEncoded();
        // get the tag value
        if (value != null) {
            byte[] fieldBytes = new byte[tagAt.length + tagEn.length + value.length];
            System.arraycopy(tagAt, 0, fieldBytes, 0, tagAt.length);
            System.arraycopy(tagEn, 0, fieldBytes, tagAt.length, tagEn.length);
            System.arraycopy(value, 0, fieldBytes, tagAt.length + tagEn.length, value.length);
            return fieldBytes;
        } else {
            byte[] fieldBytes = new byte[tagAt.length + tagEn.length];
            System.arraycopy(tagAt, 0, fieldBytes, 0, tagAt.length);
            System.arraycopy(tagEn, 0, fieldBytes, tagAt.length, tagEn.length);
            return fieldBytes;
        }
    }

    // length
    @Override
    public byte[] getEncoded() {
        byte[] bytes;
        if (value == null) {
            // A null value is encoded as a single zero length byte, and pack then writes only the
            // tag and that byte.
            return new byte[1];
        }
        int size = 0;
        int len = value.length;
        // size counts how many bytes the length needs, for example 300 needs 2 and 0 needs 0.
        while (len != 0) {
            len >>= 8;
            size++;
        }
        // Lengths up to 127 use one byte. 200 gives {0x81, 0xC8} and 300 gives {0x82, 0x01, 0x2C},
        // with the length bytes filled from the last position backwards.
        if (size <= 1 && value.length <= 127) {
            bytes = new byte[1];
            bytes[0] = (byte)value.length;
        } else {
            int lenTmp = value.length;
            bytes = new byte[size + 1];
            bytes[0] = (byte)(size | 0x80);
            for (int i = size; i > 0; i--) {
                bytes[i] = (byte)(lenTmp & 0xFF);
                lenTmp >>= 8;
            }
        }
        return bytes;
    }

    /**
     * Goes through setTag, so a tag built this way is normalised the same way as one set later.
     */
    public TlvEntry(int aTag, byte[] aValue) {
        setTag(aTag);
        value=aValue;
    }

    @Override
    public String getText() {
        // Text form of the entry is the value in hex; the tag and length are not included.
        return ByteUtils.bytesToHex(value);
    }

}
