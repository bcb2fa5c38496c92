/*
 * Wraps one reflective Method that declare looks up once and the typed invoke helpers then call.
 * declare searches only the given class's own declared methods, not inherited ones, and makes the
 * method accessible. Each invokeX calls the method on the target and unboxes the result to the
 * named type. Any failure is rethrown as a ReflectionException, including a wrong argument list,
 * an exception thrown by the target or a result of a different boxed type.
 */
package app.reflect;

import com.miui.supportlite.reflect.ReflectionException;

import java.lang.reflect.Method;

public class MethodInvoker {
    public Method method;

    public static MethodInvoker declare(Class<?> cls, String name, Class<?> returnType, Class<?>... paramTypes)
            throws com.miui.supportlite.reflect.NoSuchMethodException {
        MethodInvoker methodInvoker = new MethodInvoker();
        try {
            // getDeclaredMethod matches the exact parameter types, so asking for (String.class)
            // does not find a method declared with an Object parameter.
            methodInvoker.method = cls.getDeclaredMethod(name, paramTypes);
            methodInvoker.method.setAccessible(true);
            return methodInvoker;
        } catch (Exception e) {
            throw new com.miui.supportlite.reflect.NoSuchMethodException(e);
        }
    }

    /**
     * obj may be null only for a static method, and objArr must match the method's parameter list.
     */
    public void invokeVoid(Class<?> cls, Object obj, Object... objArr) {
        try {
            this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public boolean invokeBoolean(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            // If the method returns null, unboxing throws, and the catch also wraps that as a
            // ReflectionException.
            return (Boolean) this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public byte invokeByte(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            // Unboxing needs an exact Byte, so a method returning int fails here even for small
            // values.
            return (Byte) this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public char invokeChar(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            return (Character) this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public double invokeDouble(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            return (Double) this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public float invokeFloat(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            return (Float) this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public int invokeInt(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            return (Integer) this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public long invokeLong(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            return (Long) this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public Object invokeObject(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            // Primitive results come back boxed, and a void method yields null.
            return this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }

    public short invokeShort(Class<?> cls, Object obj, Object... objArr) throws IllegalArgumentException {
        try {
            return (Short) this.method.invoke(obj, objArr);
        } catch (Exception e) {
            throw new ReflectionException(e);
        }
    }
}
