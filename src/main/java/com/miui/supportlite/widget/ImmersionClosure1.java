/*
 * AspectJ around closure: run ignores its argument array, casts three captured state slots
 * (string, string array, join point) into ImmersionListPopupWindow.aroundBody0 and returns null.
 */
package com.miui.supportlite.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImmersionClosure1 extends AroundClosure {
  public ImmersionClosure1(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    ImmersionListPopupWindow.aroundBody0((String)state[0], (String[])state[1], (JoinPoint)state[2]);
    return null;
  }
}
