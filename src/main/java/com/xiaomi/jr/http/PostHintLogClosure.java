/*
 * Wraps the arguments of PostHintInterceptor's log call so MifiLogAspect can run it; run casts the
 * four saved state entries and passes them to debugLog.
 */
package com.xiaomi.jr.http;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PostHintLogClosure extends AroundClosure {
    public PostHintLogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PostHintInterceptor.debugLog((PostHintInterceptor) state[0], (String) state[1], (String[]) state[2], (JoinPoint) state[3]);
        return null;
    }
}
