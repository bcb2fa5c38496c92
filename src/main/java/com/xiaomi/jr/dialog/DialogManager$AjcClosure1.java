/*
 * AspectJ around closure: when MifiLogAspect proceeds, it unpacks the message, options and join
 * point stored in state and calls DialogManager.logMessage with them.
 */
package com.xiaomi.jr.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogManager$AjcClosure1 extends AroundClosure {
    public DialogManager$AjcClosure1(Object[] state) {super(state);}

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DialogManager.logMessage((String) state[0], (String[]) state[1], (JoinPoint) state[2]);
        return null;
    }
}
