/*
 * Rebuilds MagCardCmd objects through MagCardCmd's Parcel constructor and allocates typed arrays.
 */
package com.dralero.dev.magcard;

import android.os.Parcel;
import android.os.Parcelable;

public class MagCardCmdCreator
		implements Parcelable.Creator {
	public MagCardCmd createFromParcel(Parcel parcel) {
		return new MagCardCmd(parcel);
	}

	public MagCardCmd[] newArray(int size) {
		return new MagCardCmd[size];
	}
}
