/*
 * Rebuilds a CardModel from a Parcel through its Parcel constructor, and allocates null-filled
 * CardModel arrays of the requested size.
 */
package com.obtatro.yfpos.service;

import android.os.Parcel;
import android.os.Parcelable;

public final  class CardModelCreator implements Parcelable.Creator {

    @Override
    public CardModel createFromParcel(Parcel source) {
        return new CardModel(source);
    }

    @Override
    public CardModel[] newArray(int size) {
        return new CardModel[size];
    }
}
