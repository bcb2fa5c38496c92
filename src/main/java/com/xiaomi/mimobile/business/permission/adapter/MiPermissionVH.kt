/*
 * Holds a permission row's name, description and icon views, looked up once at construction so
 * that each bind in MiPermissionAdapter reuses them.
 */
package com.xiaomi.mimobile.business.permission.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mimobile.business.AppResourceIds

class MiPermissionVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val permissionName: TextView =
        itemView.findViewById(AppResourceIds.id.mi_permission_item_name)
    val permissionDescription: TextView =
        itemView.findViewById(AppResourceIds.id.mi_permission_item_description)
    val permissionIcon: ImageView =
        itemView.findViewById(AppResourceIds.id.mi_permission_item_icon)
}
