/*
 * run casts the inherited state to an Object array and passes two activities, an IDCardSide and a
 * c_2 to pickPhotoFromAlbum_aroundBody12. It ignores args and returns null.
 */
package com.xiaomi.jr.idcardverifier;

import com.megvii.idcardquality.bean.IDCardAttr;

import g.a.b.b.a_2;

import org.aspectj.lang.c_2;

public class IDCardVerifyActivity$AjcClosure13 extends a_2 {
	public IDCardVerifyActivity$AjcClosure13(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = ((Object[]) this.state);
		IDCardVerifyActivity.pickPhotoFromAlbum_aroundBody12((IDCardVerifyActivity) state[0],
				(IDCardVerifyActivity) state[1], (IDCardAttr.IDCardSide) state[2], (c_2) state[3]);
		return null;
	}
}
