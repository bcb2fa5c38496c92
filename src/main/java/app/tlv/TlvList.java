package app.tlv;

import java.util.Enumeration;

/**
 * The <code>TlvList</code> is a interface for a List of Tlv.
 */
public interface TlvList {

    /**
     * Pack the tlv list data to byte array.
     *
     * @return the data contain the tlv list
     */
    public byte[] pack();

    /**
     * Un pack the tlv list data .
     *
     * @param data the data contain the tlv list
     */
    public void unpack(byte[] data);

    /**
     * Unpacks the tlv list data.
     *
     * @param data   the data contain tlv list
     * @param offset the seek
     * @param len    the len of unpack data
     */
    public void unpack(byte[] data, int offset, int len);

    /**
     * Tags are ints, as in Tlv.getTag, so a tag like 0x9F1B is passed as a single int literal.
     */
    public void append(int tag, byte[] data);

    public void append(int tag, String data);

    public void append(Tlv tlv);

    /**
     * delete  child tlv by the tag like 0x9F1B
     *
     * @param tag the tag of the Tlv
     */
    public void deleteByTag(int tag);

    public void deleteByIndex(int index);

    /**
     * find child tlv by the tag like 0x9F1B
     *
     * @param tag the tag of the Tlv
     */
    public Tlv find(int tag);

    public Tlv findNextTLV();

    public int findIndex(int tag);

    /**
     * Returns a raw Enumeration, so callers must cast each element themselves.
     */
    public Enumeration elements();

    /**
     * find child tlv by the tag like 0x9F1B
     *
     * @param tag the tag of the Tlv
     */
    public byte[] getValue(int tag);

    public String getString(int tag);

    public boolean hasTag(int tag);
}
