/*
 * Around-closure that calls the static ImmersionListPopupWindow.showStaticPopup with values
 * unpacked from its captured state.
 */
package com.miui.supportlite.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure that invokes the woven static method body.
public class StaticPopupInvocation extends AroundClosure {

    public StaticPopupInvocation(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // With no receiver, the state holds a string, a string array and the join point at indices
        // 0 to 2, and run always returns null.
        ImmersionListPopupWindow.showStaticPopup((String) state[0], (String[]) state[1], (JoinPoint) state[2]);
        return null;
    }
}
