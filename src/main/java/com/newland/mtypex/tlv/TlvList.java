/*
 * Keeps an ordered list of TLV items and converts it to and from bytes in a BER-style encoding.
 * unpack reads tag, length and value triples through readTag, readLength and readTlv and appends
 * each item, and pack concatenates the pack output of each item in list order. find and findIndex
 * store the matched tag and position in currentTag and currentIndex. findNextTLV continues from
 * that stored state, so it should follow a call to find or findIndex.
 */
package com.newland.mtypex.tlv;

import com.newland.mtype.DeviceRTException;

import app.tlv.Tlv;
import protocol.tlv.TlvEntry;
import util.ByteUtils;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Vector;

public class TlvList implements app.tlv.TlvList, Serializable {
    public static final long serialVersionUID = 3476094152729102968L;
    //实现list
    private Vector items = new Vector();
    /**
     * Search state shared by find, findIndex and findNextTLV; -1 means the last search matched
     * nothing, so findNextTLV then scans from index 0.
     */
    private int currentTag = 0;
    private int currentIndex = -1;

    /**
     * A first byte below 0x80 is the length itself; otherwise its low seven bits count the
     * big-endian length bytes that follow, so 0x81 0xC8 gives 200 and 0x82 0x01 0x00 gives 256.
     */
    public int readLength(ByteBuffer bb) {
        // short form: the length fits in a single byte
        int length = bb.get() & 0xFF;

        if ((length & 0x80) == 0x80) // long form
        {
            length -= 0x80; // strip off the leading bit.
            int result = 0;
            while (length > 0) {
                result = (result << 8) | (bb.get() & 0xFF);
                --length;
            }

            length = result;
        }
        return length;
    }

    @Override
    public void append(int tag, String v) {
        append(new TlvEntry(tag, ByteUtils.stringToBytes(v)));
    }

    /**
     * Returns null when only padding remained, which unpack skips; a zero length yields a null
     * value array rather than an empty one.
     */
    public final Tlv readTlv(ByteBuffer bb) {
        int tag = readTag(bb);
        if (tag == 0) {
            return null;
        }
        //verify enough data is available to read length/value
        if (!bb.hasRemaining()) // length field must have at least one entry
            throw new DeviceRTException(-105, "BAD TLV FORMAT - tag (" + Integer.toHexString(tag) + ") without length or value");

        int length = readLength(bb);
        // Checking remaining() before allocating ensures bb.get(value) cannot read past the end of
        // the buffer.
        if (length > bb.remaining()) // not enough data
            throw new DeviceRTException(-105, "BAD TLV FORMAT - tag (" + Integer.toHexString(tag) + ") length (" + length + ") exceeds available data.");

        byte[] value = null;
        if (length > 0) {
            value = new byte[length];
            bb.get(value);
        }

        Tlv tlvItem = newItem(tag, value);

        return tlvItem;
    }

    /**
     * Returns the first match and leaves currentIndex on it; with no match currentIndex becomes
     * -1.
     */
    @Override
    public app.tlv.Tlv find(int tag) {
        // save/reset the current find position.
        this.currentTag = ByteUtils.normalizeTag(tag);
        for (int i = 0; i < this.items.size(); i++) {
            Tlv item = (Tlv) this.items.elementAt(i);
            if (item.getTag() == this.currentTag) {
                currentIndex = i;
                return item;
            }
        }
        currentIndex = -1;
        return null;
    }

    @Override
    public app.tlv.Tlv findNextTLV() {
        // On no further match currentIndex is left unchanged, so calling again without new items
        // returns null again.
        int pos = currentIndex + 1; // point past current item.
        while (pos < this.items.size()) {
            Tlv item = (Tlv) this.items.elementAt(pos);
            if (item.getTag() == currentTag) {
                currentIndex = pos;
                return item;
            }
            pos++;
        }
        return null;
    }

    @Override
    public void unpack(byte[] blob) {
        // Parsing stops when the buffer is empty; a malformed item throws DeviceRTException from
        // readTlv, and the items appended before it stay in the list.
        ByteBuffer bb = ByteBuffer.wrap(blob);
        while (this.hasMore(bb)) {
            Tlv tlvItem = this.readTlv(bb);
            if (tlvItem != null) {
                append(tlvItem);
            }
        }
    }

    public Tlv getItem(int idx) {
        return (Tlv) this.items.get(idx);
    }

    @Override
    public void append(int tag, byte[] value) {
        append(new TlvEntry(tag, value));
    }

    @Override
    public void unpack(byte[] blob, int offset, int length) {
        // Same loop as unpack(byte[]), limited to length bytes starting at offset.
        ByteBuffer bb = ByteBuffer.wrap(blob, offset, length);

        while (this.hasMore(bb)) {
            Tlv tlvItem = this.readTlv(bb);
            if (tlvItem != null) {
                append(tlvItem);
            }
        }
    }

    public Tlv newItem(int tag, byte[] value) {
        return new TlvEntry(tag, value);
    }

    @Override
    public void append(Tlv Tlv) {
        this.items.add(Tlv);
    }

    public final boolean hasMore(ByteBuffer bb) {
        return bb.hasRemaining();
    }

    /**
     * Leading 0x00 and 0xFF bytes are skipped as padding. If that run reaches the end of the buffer,
     * the result is 0, which readTlv treats as end of data. The caller must ensure at least one byte
     * remains.
     */
    public final int readTag(ByteBuffer bb) {
        int tag = bb.get() & 0xFF;
        if (tag == 0xff || tag == 0) {
            // skip repeated trailing FFs or NULLs until hasMore == false.
            while ((tag == 0xff || tag == 0) && hasMore(bb)) {
                tag = bb.get() & 0xFF;
            }
            if (tag == 0xff || tag == 0) {
                return 0;
            }
        }
        // Five low bits all set mark a multi-byte tag, and each following byte is appended while
        // its high bit is set, so 0x9F 0x02 gives 0x9F02 and 0x9F 0x81 0x01 gives 0x9F8101.
        if ((tag & 0x1F) == 0x1F) {
            // long form tag: subsequent bytes follow while their high bit is set
            int t;
            do {
                t = bb.get();
                tag = tag << 8 | (t & 0xFF);
            } while ((t & 0x80) == 0x80);
        }

        return tag;
    }

    @Override
    public void deleteByIndex(int idx) {
        this.items.remove(idx);
    }

    @Override
    public void deleteByTag(int tag) {
        // i advances only when nothing was removed, because a removal shifts the next item into
        // position i. The tag is compared as given, without normalizeTag.
        int i = 0;
        while (i < this.items.size()) {
            Tlv tlvItem = (Tlv) this.items.elementAt(i);
            if (tlvItem.getTag() == tag) {
                this.items.removeElement(tlvItem);
            } else {
                i++;
            }
        }
    }

    @Override
    public Enumeration elements() {
        return this.items.elements();
    }

    @Override
    public int findIndex(int tag) {
        // Same search as find but returns the position, and it updates the same search state, so
        // hasTag also moves the findNextTLV position.
        currentTag = ByteUtils.normalizeTag(tag);
        for (int i = 0; i < items.size(); i++) {
            Tlv item = (Tlv) items.elementAt(i);
            if (item.getTag() == currentTag) {
                this.currentIndex = i;
                return i;
            }
        }
        this.currentIndex = -1;
        return -1;
    }

    @Override
    public String getString(int tag) {
        // getString and getValue both go through find, so they reset the findNextTLV position, and
        // a missing tag gives null.
        Tlv tlv = this.find(tag);
        if (tlv != null) {
            return tlv.getText();
        }
        return null;
    }

    @Override
    public byte[] getValue(int tag) {
        Tlv tlv = this.find(tag);
        if (tlv != null) {
            return tlv.getValue();
        }
        return null;
    }

    @Override
    public boolean hasTag(int tag) {
        return findIndex(tag) > -1;
    }

    @Override
    public byte[] pack() {
        // The buffer is fixed at 2048 bytes, so items whose packed total is larger make put throw
        // BufferOverflowException.
        ByteBuffer bb = ByteBuffer.allocate(2048);
        for (int i = 0; i < this.items.size(); i++) {
            Tlv tlvItem = (Tlv) this.items.elementAt(i);
            bb.put(tlvItem.pack());
        }

        // position() is the number of bytes written; flip sets the limit there and rewinds to
        // zero, so get copies exactly those bytes.
        byte[] result = new byte[bb.position()];
        ((Buffer) bb).flip();
        bb.get(result);
        return result;
    }

}
