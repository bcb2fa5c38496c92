/*
 * Pairs any object with a StatusCode tag in two public fields.
 */
package common.holder;

public class TaggedValue {

    public StatusCode tag;

    public Object value;

    public TaggedValue(StatusCode tag, Object object) {
        this.tag = tag;
        this.value = object;
    }

    public TaggedValue() {
    }
}
