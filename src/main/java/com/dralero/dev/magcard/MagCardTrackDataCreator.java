/*
 * Reads trackType, flagged (true only for 1) and rawData in writeToParcel's order. The parsing
 * constructor then derives the sections again, since they are never transmitted.
 */
package com.dralero.dev.magcard;

import android.os.Parcel;
import android.os.Parcelable;

import util.PbocCallback;

public class MagCardTrackDataCreator
		implements Parcelable.Creator {
	public MagCardTrackData createFromParcel(Parcel parcel) {
		int trackType = parcel.readInt();
		boolean flagged = parcel.readInt() == 1;
		byte[] rawData = PbocCallback.readByteArray(parcel);

		return new MagCardTrackData(trackType, flagged, rawData);
	}

	public MagCardTrackData[] newArray(int size) {
		return new MagCardTrackData[size];
	}
}
