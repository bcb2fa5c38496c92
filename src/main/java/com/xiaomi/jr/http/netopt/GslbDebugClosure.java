/*
 * Carries the packed logging arguments for the woven MifiLog.d call; run unpacks state indexes 0
 * to 2 and passes them to Gslb.debugAroundBody.
 */
package com.xiaomi.jr.http.netopt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GslbDebugClosure extends AroundClosure {
    public GslbDebugClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Gslb.debugAroundBody((String) state[0], (String[]) state[1], (JoinPoint) state[2]);
        return null;
    }
}
