/*
 * Lets the around advice proceed into NetworkUtils.isWifiOr3GConnected with the Context and join
 * point held in state, boxing the boolean result because run must return an Object.
 */
package com.xiaomi.jr.common.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WifiOr3GClosure extends AroundClosure {
    public WifiOr3GClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(NetworkUtils.isWifiOr3GConnected((Context)state[0], (JoinPoint)state[1]));
    }
}
