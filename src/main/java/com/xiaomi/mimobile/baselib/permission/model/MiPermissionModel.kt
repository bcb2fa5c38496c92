/*
 * Carries one permission's id, display name and description. It can be passed as Serializable or
 * through a Parcel.
 */
package com.xiaomi.mimobile.baselib.permission.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MiPermissionModel(
    val permission_id: String,
    val permission_name: String,
    val permission_description: String
): Serializable, Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them: id, then name, then description. A
     * null string read back becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(permission_id)
        parcel.writeString(permission_name)
        parcel.writeString(permission_description)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which this
     * companion provides.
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
