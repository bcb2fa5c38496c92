/*
 * Lets the around advice proceed into NetworkUtils.getNetworkInfo by unpacking the Context from
 * state[0] and the join point from state[1].
 */
package com.xiaomi.jr.common.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkInfoClosure extends AroundClosure {
    public NetworkInfoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtils.getNetworkInfo((Context)state[0], (JoinPoint)state[1]);
    }
}
