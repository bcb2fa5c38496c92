package app.tlv;

/**
 * The <code>Tlv</code> is a interface for read TLV format data.
 */
public interface Tlv {
    /**
     * get the tag  it's a int
     *
     * @return the tag
     */
    public int getTag();

    /**
     * getTag above returns the whole tag as one int, so tag 0x9F1B is 40731.
     */
    String getText();

    /**
     * get the tag value
     *
     * @return a array contain the tag value
     */
    public byte[] getValue();

    /**
     * get the encoded value of ID+LENGTH+VALUE.
     *
     * @return a byte array contain the encoded tvl value
     */
    public byte[] pack();

    public byte[] getEncoded();
}
