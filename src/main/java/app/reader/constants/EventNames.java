/*
 * String constants naming events, each value spelling its own field name. The three prefix values
 * end in an underscore, so text appended to them follows directly after it; the six other values
 * are whole names.
 */
package app.reader.constants;

public class EventNames {

    public static final String EVENT_DEVICE_CONN_CLOSE_PREFIX = "EVENT_DEVICE_CONN_CLOSE_";
    public static final String EVENT_KEYBOARD_AWARE_PREFIX = "EVENT_KEYBOARD_AWARE_";
    public static final String EVENT_EXECUTE_FINISH_PREFIX = "EVENT_EXECUTE_FINISH_";

    public static final String EVENT_PBOC_PROCESS_FINISH = "EVENT_PBOC_PROCESS_FINISH";
    public static final String EVENT_ICCARD_CALL_FINISH = "EVENT_ICCARD_CALL_FINISH";
    public static final String EVENT_SCANNER_FINISH = "EVENT_SCANNER_FINISH";
    public static final String EVENT_PININPUT_FINISH = "EVENT_PININPUT_FINISH";
    public static final String EVENT_OPEN_CARDREADER_FINISH = "EVENT_OPEN_CARDREADER_FINISH";
    public static final String EVENT_KEYBOARD_READING_FINISH = "EVENT_KEYBOARD_READING_FINISH";
}
