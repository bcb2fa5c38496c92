/*
 * Rebuilds EDSCmd objects from a Parcel through the two-argument constructor, passing null as the
 * ignored second argument, and allocates typed arrays.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class EDSCmdCreator
  implements Parcelable.Creator<EDSCmd>
{
  public EDSCmd createFromParcel(Parcel paramParcel)
  {
    return new EDSCmd(paramParcel, null);
  }

  public EDSCmd[] newArray(int paramInt)
  {
    return new EDSCmd[paramInt];
  }
}
