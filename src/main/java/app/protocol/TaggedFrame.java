/*
 * Serialises a tag byte followed by the first, second and third arrays back to back. No length
 * prefixes are written, so the boundaries between the arrays cannot be recovered from the bytes
 * alone. All three arrays must be set before toBytes, because writing a null array throws
 * NullPointerException.
 */
package app.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//TAG帧
public class TaggedFrame {
    public static byte TAG_E = 0x11, TAG_F = 0x12, TAG_G = 0x21, TAG_H = 0x22, TAG_I = 0x23;
    public byte[] first;
    public byte[] second;
    public byte[] third;
    public byte tag;

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(tag);
        bo.write(first);
        bo.write(second);
        bo.write(third);
        return bo.toByteArray();
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getThird() {
        return third;
    }

    public byte[] getSecond() {
        return second;
    }

    public byte getTag() {
        return tag;
    }


    public void setFirst(byte[] first) {
        this.first = first;
    }



    public void setThird(byte[] third) {
        this.third = third;
    }

    public void setSecond(byte[] second) {
        this.second = second;
    }

    public void setTag(byte tag) {
        this.tag = tag;
    }
}
