/*
 * Rewrites calls to void methods annotated MifiLogAutoTag so their last argument becomes a
 * one-element String array holding the declaring class name. aspectOf hands out one shared static
 * instance.
 */
package com.xiaomi.jr.common.utils;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class MifiLogAspect {
    private static final MifiLogAspect INSTANCE = new MifiLogAspect();

    public static MifiLogAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut("call(@com.xiaomi.jr.common.utils.MifiLogAutoTag void *(..))")
    private void callAutoTaggedMifiLog() {

    }

    @Around("callAutoTaggedMifiLog()")
    public void aroundCallAutoTaggedMifiLog(ProceedingJoinPoint joinPoint)
            throws Throwable {
        Object[] params = joinPoint.getArgs();
        // With no arguments, proceed is never reached, so the intercepted call does not run.
        if (params != null && params.length > 0) {
            // For example, a call to com.example.Foo.log gives "com.example.Foo.log", which is
            // then cut back to "com.example.Foo".
            String methodSignature = joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName();
            // Strip the method name to keep only the declaring class path as the tag
            String classPath = methodSignature.substring(0, methodSignature.lastIndexOf('.'));
            // This replaces whatever the caller passed last, so the target's last parameter must
            // accept a String array.
            params[params.length - 1] = new String[]{classPath};
            joinPoint.proceed(params);
        }
    }
}
