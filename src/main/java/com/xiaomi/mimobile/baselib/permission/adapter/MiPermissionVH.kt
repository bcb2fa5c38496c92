/*
 * Holds the name, description and icon views of one permission item. They are found once when the
 * holder is created, so each bind in MiPermissionAdapter skips the lookups.
 */
package com.xiaomi.mimobile.baselib.permission.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mimobile.baselib.R

class MiPermissionVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val permissionName: TextView = itemView.findViewById(R.id.mi_permission_item_name)
    val permissionDescription: TextView = itemView.findViewById(R.id.mi_permission_item_description)
    val permissionIcon: ImageView = itemView.findViewById(R.id.mi_permission_item_icon)
}
