package json;

import java.lang.reflect.Type;

/**
 * Picks a field's type from the object being filled and the field name.
 */
public interface ObjectTypeResolver {

    /**
     * return the field's type
     * @param object the currently operated object
     * @param fieldName the currently operated fieldName
     * @return  type object
     */
    Type resolveType(Object object, String fieldName);
}
