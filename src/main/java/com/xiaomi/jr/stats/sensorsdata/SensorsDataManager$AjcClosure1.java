/*
 * Holds message, options and join point for MifiLogAspect's around advice; run casts the three
 * state slots back and performs the MifiLog.d call, returning null.
 */
package com.xiaomi.jr.stats.sensorsdata;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorsDataManager$AjcClosure1 extends AroundClosure {
    public SensorsDataManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SensorsDataManager.d_aroundBody0((String) state[0], (String[]) state[1], (JoinPoint) state[2]);
        return null;
    }
}
