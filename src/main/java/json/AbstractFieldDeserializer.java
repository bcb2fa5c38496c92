/*
 * Base class for deserializers that store one parsed JSON value into one property, described by a
 * FieldInfo. Subclasses implement parseField to read the value. The typed setters box their
 * argument and pass it to setFieldValue. setFieldValue writes through the FieldInfo's method when
 * there is one, and through the field otherwise. For get-only properties it changes the existing
 * object instead: it copies the value into an existing AtomicInteger, AtomicLong or AtomicBoolean,
 * or merges with putAll or addAll into an existing Map or Collection.
 */
package json;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.renletro.json.JsonException;

import parser.JSONParser;
import reflect.FieldInfo;

public abstract class AbstractFieldDeserializer {

    /**
     * Class that owns the property. FieldDeserializer uses it to resolve generic field types.
     */
    public final Class<?>  objectClass;

    public final FieldInfo fieldInfo;

    public AbstractFieldDeserializer(Class<?> objectClass, FieldInfo fieldInfo){
        this.objectClass = objectClass;
        this.fieldInfo = fieldInfo;
    }

    /**
     * The default hint token is 0; subclasses return the token they expect a value to start with.
     */
    public int getFastMatchToken(){
        return 0;
    }

    public abstract void parseField(JSONParser parser, Object object, Type objectType, Map fieldValues);

    /**
     * The int is autoboxed before it reaches setFieldValue; for example, 5 arrives as Integer 5.
     */
    public void setIntValue(Object object, int value) {
        setFieldValue(object, value);
    }

    public void setLongValue(Object object, long value) {
        setFieldValue(object, value);
    }

    public void setFieldValue(Object object, Object value) {
        // A primitive property cannot hold null, so the write is skipped and the current value
        // remains.
        if (value == null && fieldInfo.fieldClass.isPrimitive()) {
            return;
        }

        try {
            Method method = fieldInfo.method;
            if (method != null) {
                // For a get-only property, the method's return value is modified in place rather
                // than replaced.
                if (!fieldInfo.getOnly) {
                    method.invoke(object, new Object[] { value });
                } else {
                    // Only the atomic's current value is copied, so the object keeps its own
                    // instance. If the getter returns null, nothing is written.
                    if (fieldInfo.fieldClass == AtomicInteger.class) {
                        AtomicInteger atomic = (AtomicInteger) method.invoke(object);
                        if (atomic == null) {
                            return;
                        }
                        AtomicInteger newValue = (AtomicInteger) value;
                        atomic.set(newValue.get());
                    } else if (fieldInfo.fieldClass == AtomicLong.class) {
                        AtomicLong atomic = (AtomicLong) method.invoke(object);
                        if (atomic == null) {
                            return;
                        }
                        AtomicLong newValue = (AtomicLong) value;
                        atomic.set(newValue.get());
                    } else if (fieldInfo.fieldClass == AtomicBoolean.class) {
                        AtomicBoolean atomic = (AtomicBoolean) method.invoke(object);
                        if (atomic == null) {
                            return;
                        }
                        AtomicBoolean newValue = (AtomicBoolean) value;
                        atomic.set(newValue.get());
                    } else if (Map.class.isAssignableFrom(method.getReturnType())) {
                        Map map = (Map) method.invoke(object);
                        if (map == null) {
                            return;
                        }
                        map.putAll((Map) value);
                    } else {
                        // Any other get-only type is cast to Collection. A null collection or a
                        // null value leaves it unchanged.
                        Collection collection = (Collection) method.invoke(object);
                        if (collection == null || value == null) {
                            return;
                        }
                        collection.addAll((Collection) value);
                    }
                }
            } else {
                Field field = this.fieldInfo.field;

                if (!fieldInfo.getOnly) {
                    // When there is neither a setter nor a field, the value is dropped.
                    if (field != null) {
                        field.set(object, value);
                    }
                } else {
                    if (fieldInfo.fieldClass == AtomicInteger.class) {
                        AtomicInteger atomic = (AtomicInteger) field
                                .get(object);
                        if (atomic == null) {
                            return;
                        }
                        AtomicInteger newValue = (AtomicInteger) value;
                        atomic.set(newValue.get());
                    } else if (fieldInfo.fieldClass == AtomicLong.class) {
                        AtomicLong atomic = (AtomicLong) field
                                .get(object);
                        if (atomic == null) {
                            return;
                        }
                        AtomicLong newValue = (AtomicLong) value;
                        atomic.set(newValue.get());
                    } else if (fieldInfo.fieldClass == AtomicBoolean.class) {
                        AtomicBoolean atomic = (AtomicBoolean) field.get(object);
                        if (atomic == null) {
                            return;
                        }
                        AtomicBoolean newValue = (AtomicBoolean) value;
                        atomic.set(newValue.get());
                    } else if (Map.class.isAssignableFrom(fieldInfo.fieldClass)) {
                        Map map = (Map) field.get(object);
                        if (map == null) {
                            return;
                        }
                        map.putAll((Map) value);
                    } else {
                        Collection collection = (Collection) field.get(object);
                        if (collection == null || value == null) {
                            return;
                        }
                        collection.addAll((Collection) value);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, including a failed cast or invocation, is rethrown as a JsonException
            // naming the property, with the cause attached.
            throw new JsonException("set property error, " + this.fieldInfo.name, ex);
        }
    }

    public void setStringValue(Object object, String value) {
        setFieldValue(object, value);
    }

    public void setBooleanValue(Object object, boolean value) {
        setFieldValue(object, value);
    }
}
