/*
 * Writes a record count and numbered record strings into a wrapped Intent, with setters that
 * return this for chaining.
 */
package app.pboc.intent;

import android.content.Intent;

public class RecordIntent extends IntentWrapper {
    public RecordIntent() {
        super(new Intent());
    }

    public RecordIntent(Intent _intent) {
        super(_intent);
    }

    public RecordIntent setRecordNum(int recordNum) {
        this.intent.putExtra("record_num", recordNum);
        return this;
    }

    /**
     * The key is "record" followed by the number, so sqn 3 gives "record3"; passing the same
     * number twice overwrites the earlier record.
     */
    public RecordIntent setRecord(int sqn, String record) {
        this.intent.putExtra("record" + sqn, record);
        return this;
    }
}
