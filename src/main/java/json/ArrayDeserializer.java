package json;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

import parser.JSONParser;

public class ArrayDeserializer implements Deserializer {

    public static final ArrayDeserializer  instance = new ArrayDeserializer();

    public int getFastMatchToken() {
        return 12;
    }

    public Object deserialize(JSONParser parser, Type type, Object fieldName) {
        // For a generic array, a type-variable component uses its first bound. A Class component
        // yields an array of that class, otherwise Object[].
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();

            if (componentType instanceof TypeVariable) {
                componentType = ((TypeVariable<?>) componentType).getBounds()[0];
            }

            List<Object> list = new ArrayList<>();
            parser.parseArray(componentType, list);

            if (componentType instanceof Class) {
                Object[] array = (Object[]) Array.newInstance((Class<?>) componentType, list.size());
                list.toArray(array);
                return array;
            }

            return list.toArray();
        }

        // A concrete class other than Object or Serializable is parsed as that type. Otherwise the
        // value is parsed as whatever it is (object, array, string, number), under the field name.
        if (type instanceof Class && type != Object.class && type != Serializable.class) {
            return parser.parseObject(type);
        }

        return parser.parse(fieldName);
    }
}
