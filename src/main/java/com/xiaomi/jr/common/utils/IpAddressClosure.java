/*
 * Adapts AspectJ's around-closure so that proceeding runs NetworkUtils.getIPAddress with the flag
 * boxed in state[0] and the join point in state[1].
 */
package com.xiaomi.jr.common.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IpAddressClosure extends AroundClosure {
    public IpAddressClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtils.getIPAddress(Conversions.booleanValue(state[0]), (JoinPoint)state[1]);
    }
}
