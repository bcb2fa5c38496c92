/*
 * Shows permission entries in a RecyclerView. onCreateViewHolder inflates one item layout into a
 * MiPermissionVH, and onBindViewHolder copies a model's name and description into it and picks an
 * icon by permission id. The adapter keeps the list it was given rather than a copy, so later
 * edits to that list show only after the usual notify calls.
 */
package com.xiaomi.mimobile.baselib.permission.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mimobile.baselib.R
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel

class MiPermissionAdapter(private val dataList: ArrayList<MiPermissionModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val miPermissionModel = dataList[position]
        // onCreateViewHolder only creates MiPermissionVH, so this check passes for every holder
        // this adapter makes.
        if (holder is MiPermissionVH) {
            holder.run {
                permissionName.text = miPermissionModel.permission_name
                permissionDescription.text = miPermissionModel.permission_description
                // An id not in the map, such as a contacts permission, falls back to the storage
                // icon.
                val iconId = permissionIconMap[miPermissionModel.permission_id] ?: R.mipmap.baselib_mi_permission_sd_icon
                permissionIcon.setImageResource(iconId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MiPermissionVH(LayoutInflater.from(parent.context).inflate(R.layout.baselib_mi_permission_item_view, parent, false))
    }

    companion object {
        /**
         * Five permission ids map to three images: both storage permissions share one icon and
         * both location permissions share another.
         */
        val permissionIconMap = mapOf(
            android.Manifest.permission.CAMERA to R.mipmap.baselib_mi_permission_camera_icon,
            android.Manifest.permission.READ_EXTERNAL_STORAGE to R.mipmap.baselib_mi_permission_sd_icon,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE to R.mipmap.baselib_mi_permission_sd_icon,
            android.Manifest.permission.ACCESS_FINE_LOCATION to R.mipmap.baselib_mi_permission_location_icon,
            android.Manifest.permission.ACCESS_COARSE_LOCATION to R.mipmap.baselib_mi_permission_location_icon
        )
    }
}
