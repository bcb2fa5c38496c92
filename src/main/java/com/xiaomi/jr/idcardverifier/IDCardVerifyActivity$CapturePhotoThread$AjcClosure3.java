/*
 * run casts the inherited state to an Object array and passes the thread, a byte array, a Camera
 * and a c_2 to CapturePhotoThread.performTakePicture_aroundBody2. It ignores args and returns
 * null.
 */
package com.xiaomi.jr.idcardverifier;

import android.hardware.Camera;

import g.a.b.b.a_2;

import org.aspectj.lang.c_2;

public class IDCardVerifyActivity$CapturePhotoThread$AjcClosure3 extends a_2 {
	public IDCardVerifyActivity$CapturePhotoThread$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) this.state);
		IDCardVerifyActivity.CapturePhotoThread.performTakePicture_aroundBody2((com.xiaomi.jr.idcardverifier.IDCardVerifyActivity.CapturePhotoThread) state[0], (byte[]) state[1], (Camera) state[2], (c_2) state[3]);
		return null;
	}
}
