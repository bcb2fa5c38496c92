/*
 * Around-closure that calls ImmersionListPopupWindow.showListPopup with values unpacked from its
 * captured state array.
 */
package com.miui.supportlite.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure that invokes the woven instance method body.
public class ListPopupWindowInvocation extends AroundClosure {

    public ListPopupWindowInvocation(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must hold the receiver, a string, a string array and the join point, at indices 0
        // to 3; the args passed to run are not read.
        ImmersionListPopupWindow.showListPopup((ImmersionListPopupWindow) state[0], (String) state[1], (String[]) state[2], (JoinPoint) state[3]);
        return null;
    }
}
