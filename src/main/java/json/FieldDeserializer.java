/*
 * Reads one property using a value deserializer, fetched from the parser config on first use and
 * cached in valueDeserializer. A TypedDeserializer receives the field's parser features. An
 * AbstractKeyedDeserializer receives the field's format when one is set. Any other deserializer
 * gets the three-argument call. When the parser marks the result as a pending reference, the
 * current resolve task is pointed at this deserializer and the current context. Otherwise the
 * value is stored in the object, or in fieldValues when there is no object.
 */
package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import parser.JSONParser;
import parser.ParserConfig;
import parser.ResolveTask;
import reflect.FieldInfo;

public class FieldDeserializer extends AbstractFieldDeserializer {

    public Deserializer valueDeserializer;

    public FieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);
    }

    /**
     * Until the value deserializer is known, the hint is the integer token 2.
     */
    public int getFastMatchToken() {
        if (valueDeserializer != null) {
            return valueDeserializer.getFastMatchToken();
        }
        return 2;
    }

    public void parseField(JSONParser parser, Object object, Type objectType, Map fieldValues) {
        if (valueDeserializer == null) {
            valueDeserializer = parser.getConfig().getFieldDeserializer(fieldInfo);
        }

        Type fieldType = fieldInfo.fieldType;
        // For a parameterized owner type, the context records that type, and the field's declared
        // type is resolved against it, so a type variable becomes its actual argument.
        if (objectType instanceof ParameterizedType) {
            parser.getContext().type = objectType;
            fieldType = FieldInfo.getFieldType(objectClass, objectType, fieldType);
        }

        String format = fieldInfo.format;

        Object value;
        if (valueDeserializer instanceof TypedDeserializer) {
            value = ((TypedDeserializer) valueDeserializer).deserialize(parser, fieldType, fieldInfo.name, fieldInfo.parserFeatures);
        } else {
            if (format != null && valueDeserializer instanceof AbstractKeyedDeserializer) {
                AbstractKeyedDeserializer parser2 = (AbstractKeyedDeserializer) valueDeserializer;
                value = parser2.deserialize(parser, fieldType, fieldInfo.name, format, fieldInfo.parserFeatures);
            } else {
                value = valueDeserializer.deserialize(parser, fieldType, fieldInfo.name);
            }
        }

        // resolve status 1: the value is a reference that is resolved later
        if (parser.getResolveStatus() == 1) {
            ResolveTask task = parser.getResolveTask();
            task.fieldDeserializer = this;
            task.ownerContext = parser.getContext();
            // The status is reset to 0, and the value is not stored by this method.
            parser.setResolveStatus(0);
        } else {
            if (object == null) {
                fieldValues.put(fieldInfo.name, value);
            } else {
                setFieldValue(object, value);
            }
        }
    }

    /**
     * This uses getDeserializer with the field class and type, while parseField uses
     * getFieldDeserializer. Whichever runs first fills the shared cache.
     */
    public Deserializer getFieldDeserializer(ParserConfig mapping) {
        if (valueDeserializer == null) {
            valueDeserializer = mapping.getDeserializer(fieldInfo.fieldClass, fieldInfo.fieldType);
        }
        return valueDeserializer;
    }

}
