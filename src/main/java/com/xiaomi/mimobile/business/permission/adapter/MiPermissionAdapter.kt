/*
 * Binds a list of MiPermissionModel to rows inflated from the item layout, with one MiPermissionVH
 * per row. Each row gets the name, the description and an icon looked up by permission_id. The
 * list passed in is held by reference, not copied.
 */
package com.xiaomi.mimobile.business.permission.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.permission.model.MiPermissionModel

class MiPermissionAdapter(permissionList: ArrayList<MiPermissionModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val dataList: ArrayList<MiPermissionModel> = permissionList

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        // onCreateViewHolder only returns MiPermissionVH, so this check always passes for holders
        // from this adapter.
        if (holder is MiPermissionVH) {
            holder.permissionName.text = data.permission_name
            holder.permissionDescription.text = data.permission_description
            // An id missing from the map, such as RECORD_AUDIO, falls back to the storage icon.
            holder.permissionIcon.setImageResource(
                permissionIconMap[data.permission_id]
                    ?: AppResourceIds.mipmap.mi_permission_sd_icon
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(AppResourceIds.layout.mi_permission_item_view, parent, false)
        return MiPermissionVH(view)
    }

    companion object {
        /**
         * Maps permission ids to icons; both storage permissions share one icon, and both location
         * permissions share another.
         */
        val permissionIconMap = mapOf(
            android.Manifest.permission.CAMERA to AppResourceIds.mipmap.mi_permission_camera_icon,
            android.Manifest.permission.READ_EXTERNAL_STORAGE to AppResourceIds.mipmap.mi_permission_sd_icon,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE to AppResourceIds.mipmap.mi_permission_sd_icon,
            android.Manifest.permission.ACCESS_FINE_LOCATION to AppResourceIds.mipmap.mi_permission_location_icon,
            android.Manifest.permission.ACCESS_COARSE_LOCATION to AppResourceIds.mipmap.mi_permission_location_icon
        )
    }
}
