/*
 * Lets the around advice proceed into NetworkUtils.getNetworkClass by unpacking the Context from
 * state[0] and the join point from state[1].
 */
package com.xiaomi.jr.common.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkClassClosure extends AroundClosure {
    public NetworkClassClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtils.getNetworkClass((Context)state[0], (JoinPoint)state[1]);
    }
}
