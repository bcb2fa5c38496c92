/*
 * Keeps one shared, changeable string, starting as "Java", reachable through the public INSTANCE
 * field, getInstance, or the public field itself.
 */
package app.state;

public class StateHolder {
    public static final StateHolder INSTANCE = new StateHolder();
    public String value = "Java";

    public static StateHolder getInstance() {
        return INSTANCE;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
