/*
 * Rebuilds PINPadVersion objects from a Parcel through the two-argument constructor, passing null
 * as the ignored second argument, and allocates typed arrays of the requested size.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class PINPadVersionCreator
  implements Parcelable.Creator<PINPadVersion>
{
  public PINPadVersion createFromParcel(Parcel paramParcel)
  {
    return new PINPadVersion(paramParcel, null);
  }

  public PINPadVersion[] newArray(int paramInt)
  {
    return new PINPadVersion[paramInt];
  }
}
