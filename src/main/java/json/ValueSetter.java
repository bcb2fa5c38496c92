package json;

/**
 * Callback that assigns a named property on its target.
 */
public interface ValueSetter {

    /**
     * 使用value设置field
     * @param name  field name
     * @param value propertyValue
     */
    void setValue(String name, Object value);
}
