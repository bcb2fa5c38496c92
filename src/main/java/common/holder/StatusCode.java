/*
 * Holds a mutable int code, a text label and an enabled flag, which stays true unless the
 * three-argument constructor passes false.
 */
package common.holder;

public class StatusCode {

    public int code;

    public String label;

    public boolean enabled = true;

    public StatusCode() {
    }

    public StatusCode(int code, String label) {
        this(code, label, true);
    }

    public StatusCode(int code, String label, boolean enabled) {
        this.code = code;
        this.label = label;
        this.enabled = enabled;
    }
}
