/*
 * run casts the inherited state to an Object array and passes its CapturePhotoThread and c_2
 * entries to CapturePhotoThread.run_aroundBody0. It ignores its args parameter and returns null.
 */
package com.xiaomi.jr.idcardverifier;

import g.a.b.b.a_2;

import org.aspectj.lang.c_2;

public class IDCardVerifyActivity$CapturePhotoThread$AjcClosure1 extends a_2 {
	public IDCardVerifyActivity$CapturePhotoThread$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) this.state);
		IDCardVerifyActivity.CapturePhotoThread.run_aroundBody0((com.xiaomi.jr.idcardverifier.IDCardVerifyActivity.CapturePhotoThread) state[0], (c_2) state[1]);
		return null;
	}
}
