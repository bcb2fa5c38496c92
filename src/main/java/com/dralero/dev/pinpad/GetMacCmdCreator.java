/*
 * Rebuilds GetMacCmd objects from a Parcel through the two-argument constructor, passing null as
 * the ignored second argument, and allocates typed arrays.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMacCmdCreator
  implements Parcelable.Creator<GetMacCmd>
{
  public GetMacCmd createFromParcel(Parcel paramParcel)
  {
    return new GetMacCmd(paramParcel, null);
  }

  public GetMacCmd[] newArray(int paramInt)
  {
    return new GetMacCmd[paramInt];
  }
}
