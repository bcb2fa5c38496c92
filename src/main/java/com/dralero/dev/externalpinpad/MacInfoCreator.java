/*
 * Rebuilds MacInfo objects through MacInfo's Parcel constructor and allocates typed arrays for
 * Android.
 */
package com.dralero.dev.externalpinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class MacInfoCreator implements Parcelable.Creator
{
  public MacInfo createFromParcel(Parcel parcel)
  {
    return new MacInfo(parcel);
  }

  public MacInfo[] newArray(int size)
  {
    return new MacInfo[size];
  }
}
