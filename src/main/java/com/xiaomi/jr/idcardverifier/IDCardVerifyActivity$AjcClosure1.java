/*
 * run casts the inherited state field to an Object array and passes its four entries, in order, to
 * IDCardVerifyActivity.i_aroundBody0. It ignores its args parameter and returns null.
 */
package com.xiaomi.jr.idcardverifier;

import g.a.b.b.a_2;

import org.aspectj.lang.c_2;

public class IDCardVerifyActivity$AjcClosure1 extends a_2 {
	public IDCardVerifyActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) this.state);
		IDCardVerifyActivity.i_aroundBody0((IDCardVerifyActivity) state[0], (String) state[1], (String[]) state[2],
				(c_2) state[3]);
		return null;
	}
}
