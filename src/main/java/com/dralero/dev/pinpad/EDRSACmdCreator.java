/*
 * Rebuilds EDRSACmd objects from a Parcel through the two-argument constructor, passing null as
 * the ignored second argument, and allocates typed arrays.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class EDRSACmdCreator
  implements Parcelable.Creator<EDRSACmd>
{
  public EDRSACmd createFromParcel(Parcel paramParcel)
  {
    return new EDRSACmd(paramParcel, null);
  }

  public EDRSACmd[] newArray(int paramInt)
  {
    return new EDRSACmd[paramInt];
  }
}
