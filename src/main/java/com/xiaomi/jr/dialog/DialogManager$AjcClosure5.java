/*
 * AspectJ around closure: when MifiLogAspect proceeds, it unpacks message, throwable, options and
 * join point from state, in that order, and calls DialogManager.logErrorThrowable.
 */
package com.xiaomi.jr.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogManager$AjcClosure5 extends AroundClosure {
    public DialogManager$AjcClosure5(Object[] state) {super(state);}

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DialogManager.logErrorThrowable((String) state[0], (Throwable) state[1], (String[]) state[2], (JoinPoint) state[3]);
        return null;
    }
}
