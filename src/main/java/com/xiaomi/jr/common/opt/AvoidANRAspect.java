package com.xiaomi.jr.common.opt;

import android.os.Looper;

import com.xiaomi.jr.common.utils.MifiLog;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs @AvoidANR methods: off the main thread as they are; on the main thread on a worker, waiting
 * at most the annotation's timeout, after which the caller gets null (false for a boolean).
 */
public class AvoidANRAspect {
    private static final AvoidANRAspect INSTANCE = new AvoidANRAspect();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static AvoidANRAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundExecAvoidANRMethod(ProceedingJoinPoint joinPoint, AvoidANR annotation) throws Throwable {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return joinPoint.proceed();
        }
        Future<Object> result = sExecutor.submit(() -> {
            try {
                return joinPoint.proceed();
            } catch (Throwable t) {
                throw new Exception(t);
            }
        });
        try {
            return result.get(annotation == null ? 3000 : annotation.timeout(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            MifiLog.w("AvoidANRAspect", joinPoint.getSignature().getName() + " gave no answer in time", e);
            result.cancel(true);
            return null;
        }
    }
}
