/*
 * Two-byte arrays, each holding the two bytes spelled in its field name. The final modifier fixes
 * only the reference, so the array elements can still be written by any code.
 */
package app.reader.constants;

public class ByteSequences {

    public static final byte[] SEQ_0030 = {0x00, 0x30};
    public static final byte[] SEQ_0031 = {0x00, 0x31};
    public static final byte[] SEQ_0011 = {0x00, 0x11};
    public static final byte[] SEQ_0081 = {0x00, (byte) 0x81};
    public static final byte[] SEQ_0130 = {0x01, 0x30};
    public static final byte[] SEQ_0230 = {0x02, 0x30};
    public static final byte[] SEQ_0131 = {0x01, 0x31};
    public static final byte[] SEQ_0015 = {0x00, 0x15};
    public static final byte[] SEQ_0900 = {0x09, 0x00};
}
