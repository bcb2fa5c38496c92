/*
 * Lets the around advice proceed into NetworkUtils.isWifiConnected with the Context and join point
 * held in state, boxing the boolean result because run must return an Object.
 */
package com.xiaomi.jr.common.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WifiConnectedClosure extends AroundClosure {
    public WifiConnectedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(NetworkUtils.isWifiConnected((Context)state[0], (JoinPoint)state[1]));
    }
}
