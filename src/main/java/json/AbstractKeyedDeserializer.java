package json;

import java.lang.reflect.Type;

import parser.JSONParser;

/**
 * Base for deserializers that also take a format and parser features.
 */
public abstract class AbstractKeyedDeserializer implements Deserializer {
    /**
     * Delegates with no format and zero features, so subclasses implement only the five-argument
     * form.
     */
    @Override
    public Object deserialize(JSONParser parser, Type clazz, Object fieldName) {
        return deserialize(parser, clazz, fieldName, null, 0);
    }

    public abstract Object deserialize(JSONParser parser, Type clazz, Object fieldName,
                                      String format, int featrues);
}
