package json;

/**
 * Hook returning a replacement for a named property's value.
 */
public interface ValueProcessor {

    /**
     * @param object    object
     * @param property  the original property of this value
     * @param oldValue  the original value of this property
     * @return  a new value of this property
     */
    Object onValue(Object object, String property, Object oldValue);
}
