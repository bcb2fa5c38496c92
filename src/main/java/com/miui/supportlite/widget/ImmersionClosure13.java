/*
 * AspectJ around closure whose run unpacks four state slots (popup window instance, string, string
 * array, join point) and hands them to ImmersionListPopupWindow.aroundBody12, returning null.
 */
package com.miui.supportlite.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImmersionClosure13 extends AroundClosure {
  public ImmersionClosure13(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    ImmersionListPopupWindow.aroundBody12((ImmersionListPopupWindow)state[0], (String)state[1], (String[])state[2], (JoinPoint)state[3]);
    return null;
  }
}
