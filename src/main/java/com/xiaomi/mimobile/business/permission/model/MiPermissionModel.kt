/*
 * Immutable record of one permission row (id, display name, description) that can travel in
 * Bundles or Intents as Parcelable, or be written as Serializable.
 */
package com.xiaomi.mimobile.business.permission.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MiPermissionModel(
    val permission_id:String,
    val permission_name:String,
    val permission_description:String
) :Serializable, Parcelable{
    /**
     * Reads the strings in the same order writeToParcel writes them, and turns a null into "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(permission_id)
        dest.writeString(permission_name)
        dest.writeString(permission_description)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Android finds this creator by the name CREATOR when it unparcels the model.
     */
    companion object CREATOR : Parcelable.Creator<MiPermissionModel> {
        override fun createFromParcel(parcel: Parcel): MiPermissionModel {
            return MiPermissionModel(parcel)
        }

        override fun newArray(size: Int): Array<MiPermissionModel?> {
            return arrayOfNulls(size)
        }
    }
}
