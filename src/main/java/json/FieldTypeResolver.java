/*
 * Gives the Type to use for a named field of a given object.
 */
package json;

import java.lang.reflect.Type;

public interface FieldTypeResolver {

    Type resolve(Object object, String fieldName);
}
