/*
 * Rebuilds IDCardInfo objects through IDCardInfo's Parcel constructor and allocates typed arrays.
 */
package com.dralero.dev.idcard;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCardInfoCreator implements Parcelable.Creator
{
  public IDCardInfo createFromParcel(Parcel parcel)
  {
    return new IDCardInfo(parcel);
  }

  public IDCardInfo[] newArray(int size)
  {
    return new IDCardInfo[size];
  }
}
