/*
 * AspectJ around closure: run ignores its arguments and passes five state slots (popup window
 * instance, string, Throwable, string array, join point, in that order) to aroundBody16, returning
 * null.
 */
package com.miui.supportlite.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImmersionClosure17 extends AroundClosure {
  public ImmersionClosure17(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    ImmersionListPopupWindow.aroundBody16((ImmersionListPopupWindow)state[0], (String)state[1], (Throwable)state[2], (String[])state[3], (JoinPoint)state[4]);
    return null;
  }
}
