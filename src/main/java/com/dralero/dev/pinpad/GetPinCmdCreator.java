/*
 * Rebuilds GetPinCmd objects from a Parcel through the two-argument constructor, passing null as
 * the ignored second argument, and allocates typed arrays.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPinCmdCreator
  implements Parcelable.Creator<GetPinCmd>
{
  public GetPinCmd createFromParcel(Parcel paramParcel)
  {
    return new GetPinCmd(paramParcel, null);
  }

  public GetPinCmd[] newArray(int paramInt)
  {
    return new GetPinCmd[paramInt];
  }
}
