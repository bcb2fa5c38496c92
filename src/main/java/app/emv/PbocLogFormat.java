package app.emv;

/**
 * The layout of the kernel's PBOC log records, read from the log format it gives: a list of tags,
 * each followed by its value's length in one byte.
 */
public class PbocLogFormat extends RecordLayout {

    public PbocLogFormat(byte[] dol) {
        for (int i = 0; i < dol.length; ) {
            int tag = dol[i++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) tag = (tag << 8) | (dol[i++] & 0xFF);
            int len = dol[i++] & 0xFF;
            LengthRule rule = new LengthRule(len, len, len, Integer.toHexString(tag));
            rule.setLength(len);
            fields.add(rule);
        }
    }
}
