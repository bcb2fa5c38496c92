package weaving;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * The join-point factory the woven classes call, under the names they use; it hands on to the
 * AspectJ runtime's own factory.
 */
public class Factory {
    private final org.aspectj.runtime.reflect.Factory mFactory;

    public Factory(String fileName, Class<?> lexicalClass) {
        mFactory = new org.aspectj.runtime.reflect.Factory(fileName, lexicalClass);
    }

    public JoinPoint.StaticPart makeStaticPart(String kind, Signature signature, int line) {
        return mFactory.makeSJP(kind, signature, line);
    }

    public MethodSignature makeMethodSignature(String modifiers, String name, String declaringType,
            String paramTypes, String paramNames, String exceptionTypes, String returnType) {
        return mFactory.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public JoinPoint.StaticPart makeSJP(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public MethodSignature makeMethodSig(String modifiers, String name, String declaringType,
            String paramTypes, String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object... args) {
        return org.aspectj.runtime.reflect.Factory.makeJP(staticPart, thisObject, target, args);
    }

    public static JoinPoint makeJoinPoint(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object... args) {
        return org.aspectj.runtime.reflect.Factory.makeJP(staticPart, thisObject, target, args);
    }

    public static JoinPoint makeJoinPointWithArgs(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object[] args) {
        return org.aspectj.runtime.reflect.Factory.makeJP(staticPart, thisObject, target, args);
    }
}
