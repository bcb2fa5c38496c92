/*
 * Creator that Parcel unmarshalling uses to rebuild BinderRet objects through their Parcel
 * constructor and to allocate arrays.
 */
package com.dralero.dev.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BinderRetCreator implements Parcelable.Creator<BinderRet>{

	@Override
	public BinderRet createFromParcel(Parcel source) {
		return new BinderRet(source);
	}

	@Override
	public BinderRet[] newArray(int size) {
		return new BinderRet[size];
	}

}
