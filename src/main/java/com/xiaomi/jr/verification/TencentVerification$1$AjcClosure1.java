/*
 * Holds the arguments of one MifiLog.w call so MifiLogAspect's around advice can run it; run
 * unpacks the saved state and passes it to TencentVerification$1.w_aroundBody0.
 */
package com.xiaomi.jr.verification;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TencentVerification$1$AjcClosure1 extends AroundClosure {
    public TencentVerification$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The indexes match the array built in onLoginFailed: listener, message, options, join
        // point.
        Object[] state = this.state;
        TencentVerification$1.w_aroundBody0((TencentVerification$1) state[0], (String) state[1], (String[]) state[2],
                (JoinPoint) state[3]);
        return null;
    }
}
