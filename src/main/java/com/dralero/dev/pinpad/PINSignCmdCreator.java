/*
 * Rebuilds PINSignCmd objects from a Parcel through the two-argument constructor, passing null as
 * the ignored second argument, and allocates typed arrays of the requested size.
 */
package com.dralero.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class PINSignCmdCreator
  implements Parcelable.Creator<PINSignCmd>
{
  public PINSignCmd createFromParcel(Parcel paramParcel)
  {
    return new PINSignCmd(paramParcel, null);
  }

  public PINSignCmd[] newArray(int paramInt)
  {
    return new PINSignCmd[paramInt];
  }
}
