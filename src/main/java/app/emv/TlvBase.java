package app.emv;

import app.tlv.Tlv;
import app.tlv.TlvList;

import util.ByteUtils;
import util.HexUtil2;

import app.packer.TlvPacker;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TlvBase {
    public TlvList tlvTree;

    /**
     * Each instance gets its own tlvTree. getTlvValue, removeTlv, putTlv and subset assume it
     * stays non-null. dumpTlv and toString check for null.
     */
    public TlvBase() {
        this.tlvTree = ByteUtils.newTlvList();
    }

    /**
     * Reads only fields declared on clazz itself, not inherited ones. Duplicate tags collapse into
     * one entry.
     */
    public static Set collectTags(Class clazz) {
        Field[] fields = clazz.getDeclaredFields();
        HashSet<Integer> hashSet = new HashSet<>();
        for (Field field : fields) {
            Tag2 tag = field.getAnnotation(Tag2.class);
            if (tag != null)
                hashSet.add(tag.tag());
        }
        return hashSet;
    }

    public String dumpTlv() {
        if (this.tlvTree != null) {
            Enumeration enumeration = this.tlvTree.elements();
            StringBuilder stringBuilder = new StringBuilder();
            while (enumeration.hasMoreElements()) {
                Tlv tlv = (Tlv) enumeration.nextElement();
                try {
                    byte[] value = tlv.getValue();
                    // Tags are printed in hex here but in decimal in the failure text. A failing
                    // entry is noted in place and the loop continues.
                    stringBuilder.append("[" + Integer.toHexString(tlv.getTag()) + "]:" + HexUtil2.toHex(value) + ",");
                } catch (Exception exception) {
                    stringBuilder.append("failed at " + tlv.getTag() + ":" + exception.getMessage() + ",");
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    public byte[] getTlvValue(int tag) {
        return this.tlvTree.getValue(tag);
    }

    public TlvList getTlvTree() {
        return this.tlvTree;
    }

    public Set getTags() {
        return collectTags(getClass());
    }

    public void removeTlv(int tag) {
        this.tlvTree.deleteByTag(tag);
    }

    public void putTlv(int tag, byte[] value) {
        // Deleting first keeps one entry per tag. A failed delete is ignored and the append still
        // runs.
        if (this.tlvTree.hasTag(tag))
            try {
                this.tlvTree.deleteByTag(tag);
            } catch (Exception exception) {
            }
        this.tlvTree.append(tag, value);
    }

    public TlvList subset(List tags) {
        TlvList tlvList = ByteUtils.newTlvList();
        // Output order follows tags. Absent or unreadable tags are skipped silently.
        for (Integer integer : (List<Integer>) tags) {
            try {
                byte[] value = this.tlvTree.getValue(integer);
                if (value != null)
                    tlvList.append(integer, value);
            } catch (Exception exception) {
            }
        }
        return tlvList;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The output has two parts with no separator: the packed fields re-read as TLV, then the
        // raw tlvTree entries. A tag can appear in both. After an unpack failure, whatever tlvList
        // holds is still listed.
        TlvPacker tlvPacker = new TlvPacker();
        byte[] packed = null;
        try {
            packed = tlvPacker.pack(this);
        } catch (Exception exception) {
            stringBuilder.append("failed to packup " + getClass() + ",");
        }
        if (packed != null) {
            TlvList tlvList = ByteUtils.newTlvList();
            try {
                tlvList.unpack(packed);
            } catch (Exception exception) {
                stringBuilder.append("failed to unpack bytes: " + HexUtil2.toHex(packed) + ",");
            }
            Enumeration enumeration = tlvList.elements();
            while (enumeration.hasMoreElements()) {
                Tlv tlv = (Tlv) enumeration.nextElement();
                try {
                    byte[] value = tlv.getValue();
                    stringBuilder.append(Integer.toHexString(tlv.getTag()) + ":" + HexUtil2.toHex(value) + ",");
                } catch (Exception exception) {
                    stringBuilder.append("failed at " + tlv.getTag() + ":" + exception.getMessage() + ",");
                }
            }
        }
        if (this.tlvTree != null) {
            Enumeration enumeration = this.tlvTree.elements();
            while (enumeration.hasMoreElements()) {
                Tlv tlv = (Tlv) enumeration.nextElement();
                try {
                    byte[] value = tlv.getValue();
                    stringBuilder.append(Integer.toHexString(tlv.getTag()) + ":" + HexUtil2.toHex(value) + ",");
                } catch (Exception exception) {
                    stringBuilder.append("failed at " + tlv.getTag() + ":" + exception.getMessage() + ",");
                }
            }
        }
        return stringBuilder.toString();
    }
}
