/*
 * Holds three small byte-array identifiers and an integer status. strId and label are logged as
 * text when they are set.
 */
package app.protocol;

import android.util.Log;

public class IdLabel {
    public byte[] strId = new byte[2];
    public byte[] label = new byte[2];
    public byte[] extra = new byte[2];
    public static final int STATE_IDLE = 0, STATE_ACTIVE = 1, STATE_DONE = 2;
    /**
     * Starts at STATE_IDLE. setStatus accepts any int without checking it against the three
     * constants.
     */
    public int status = STATE_IDLE;

    public byte[] getStrId() {
        return strId;
    }

    public void setStrId(byte[] strId) {
        this.strId = strId;
        Log.i("strID", new String(strId));
    }

    /**
     * Stores the ASCII prefix "ulabel_" followed by the given bytes, and the argument array itself
     * is not kept. Example: a 2-byte label {'4','2'} becomes the 9 bytes of "ulabel_42".
     */
    public void setLabel(byte[] label) {
        byte[] newData = "ulabel_".getBytes();
        byte[] tmp = new byte[newData.length + label.length];
        this.label = tmp;
        System.arraycopy(newData, 0, this.label, 0, newData.length);
        System.arraycopy(label, 0, this.label, newData.length, label.length);
        Log.i("strLabel", new String(this.label));
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;

    }

    public void setStatus(int status) {
        this.status = status;
    }
}
