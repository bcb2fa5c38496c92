/*
 * Supplies ListView rows, each showing a permission title and its description, with an icon only
 * when the rows come from resource ids. Three constructors pick the data source: a built-in list
 * whose length depends on the Android version, caller-given string-resource id arrays whose icons
 * are looked up per title id, or plain String arrays with the icon hidden. The useStringResource
 * flag is fixed at construction and decides which pair of arrays getCount, getItem and getView
 * read. For that reason each description array must be at least as long as its title array.
 */
package com.xiaomi.mimobile.business.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

public class PermDescAdapter extends BaseAdapter {
    private static final String TAG = "XM-PermDescAdapter";
    private String[] mDescriptionStrings;
    /**
     * Parallel to mPermissions: entry i is the description resource shown under title i.
     */
    private int[] mDescriptions;
    private int[] mIcons;
    private LayoutInflater mInflater;
    private String[] mPermissionStrings;
    private int[] mPermissions;
    /**
     * True when rows come from mPermissionStrings and mDescriptionStrings; false when they come
     * from the int resource arrays and mIcons.
     */
    private boolean useStringResource;

    /**
     * Built-in list: above Android P (API 29 and later) it has six entries, otherwise a seventh
     * account entry is appended to both arrays.
     */
    public PermDescAdapter(Context context) {
        this.useStringResource = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            this.mPermissions = new int[]{AppResourceIds.string.perm_contact_read_write, AppResourceIds.string.perm_location, AppResourceIds.string.perm_camera, AppResourceIds.string.perm_picture_file, AppResourceIds.string.perm_phone_state, AppResourceIds.string.perm_record};
            this.mDescriptions = new int[]{AppResourceIds.string.perm_contact_read_write_desc, AppResourceIds.string.perm_location_desc, AppResourceIds.string.perm_camera_desc, AppResourceIds.string.perm_picture_file_desc, AppResourceIds.string.perm_phone_state_desc, AppResourceIds.string.perm_record_desc};
        } else {
            this.mPermissions = new int[]{AppResourceIds.string.perm_contact_read_write, AppResourceIds.string.perm_location, AppResourceIds.string.perm_camera, AppResourceIds.string.perm_picture_file, AppResourceIds.string.perm_phone_state, AppResourceIds.string.perm_record, AppResourceIds.string.perm_account};
            this.mDescriptions = new int[]{AppResourceIds.string.perm_contact_read_write_desc, AppResourceIds.string.perm_location_desc, AppResourceIds.string.perm_camera_desc, AppResourceIds.string.perm_picture_file_desc, AppResourceIds.string.perm_phone_state_desc, AppResourceIds.string.perm_record_desc, AppResourceIds.string.perm_account_desc};
        }
        // One icon array serves both versions and has seven entries. On newer devices the last
        // (account) icon is never reached, because getCount follows mPermissions. The record entry
        // reuses the camera icon.
        this.mIcons = new int[]{AppResourceIds.mipmap.perm_contact_write_icon, AppResourceIds.mipmap.perm_location_icon, AppResourceIds.mipmap.perm_camera_icon, AppResourceIds.mipmap.perm_storage_icon, AppResourceIds.mipmap.perm_phone_icon, AppResourceIds.mipmap.perm_camera_icon, AppResourceIds.mipmap.perm_account_icon};
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Count follows the title array of the active mode. Descriptions are read only in getView,
        // so a shorter description array fails there with ArrayIndexOutOfBoundsException.
        return this.useStringResource ? this.mPermissionStrings.length : this.mPermissions.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns a String in string mode and a boxed resource id otherwise, so callers must check
        // the type.
        return this.useStringResource ? this.mPermissionStrings[i] : Integer.valueOf(this.mPermissions[i]);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id; rows have no identity beyond their order.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its three child views are cached in a ViewHolder tag, and a
        // recycled row reuses that tag. Every view passed back here must therefore have come from
        // this branch.
        if (view == null) {
            viewHolder = new ViewHolder();
            // With a null parent, layout_* attributes on the item layout's root are not applied.
            view = this.mInflater.inflate(AppResourceIds.layout.dialog_permission_item, (ViewGroup) null);
            viewHolder.icon = (ImageView) view.findViewById(AppResourceIds.id.icon);
            viewHolder.title = (TextView) view.findViewById(AppResourceIds.id.title);
            viewHolder.summary = (TextView) view.findViewById(AppResourceIds.id.summary);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set title, summary and icon visibility, because a recycled row keeps
        // whatever an earlier position left in it.
        if (this.useStringResource) {
            viewHolder.title.setText(this.mPermissionStrings[i]);
            viewHolder.summary.setText(this.mDescriptionStrings[i]);
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            // setText(int) treats these values as string resource ids.
            viewHolder.title.setText(this.mPermissions[i]);
            viewHolder.summary.setText(this.mDescriptions[i]);
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(this.mIcons[i]);
        }
        return view;
    }

    /**
     * The caller supplies parallel title and description id arrays, and each icon is chosen by
     * matching its title id. For example, perm_record maps to the camera icon. A title id that
     * matches no branch keeps the array's default entry.
     */
    public PermDescAdapter(Context context, int[] permissions, int[] descriptions) {
        this.useStringResource = false;
        this.mPermissions = permissions;
        this.mDescriptions = descriptions;
        this.mIcons = new int[permissions.length];
        this.mInflater = LayoutInflater.from(context);
        for (int i = 0; i < permissions.length; i++) {
            // perm_contact_read_write maps to the read icon here, while the built-in list uses the
            // write icon for the same title.
            if (permissions[i] == AppResourceIds.string.perm_location) {
                this.mIcons[i] = AppResourceIds.mipmap.perm_location_icon;
            } else if (permissions[i] == AppResourceIds.string.perm_picture_file) {
                this.mIcons[i] = AppResourceIds.mipmap.perm_storage_icon;
            } else if (permissions[i] == AppResourceIds.string.perm_contact_read_write) {
                this.mIcons[i] = AppResourceIds.mipmap.perm_contact_read_icon;
            } else if (permissions[i] == AppResourceIds.string.perm_phone_state) {
                this.mIcons[i] = AppResourceIds.mipmap.perm_phone_icon;
            } else if (permissions[i] == AppResourceIds.string.perm_camera || permissions[i] == AppResourceIds.string.perm_record) {
                this.mIcons[i] = AppResourceIds.mipmap.perm_camera_icon;
            } else if (permissions[i] == AppResourceIds.string.perm_account) {
                this.mIcons[i] = AppResourceIds.mipmap.perm_account_icon;
            }
        }
    }

    /**
     * In string mode no icon is shown, so mIcons only gets the matching length and is never
     * filled.
     */
    public PermDescAdapter(Context context, String[] permissionStrings, String[] descriptionStrings) {
        this.useStringResource = true;
        this.mPermissionStrings = permissionStrings;
        this.mDescriptionStrings = descriptionStrings;
        this.mIcons = new int[permissionStrings.length];
        this.mInflater = LayoutInflater.from(context);
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView summary;
        public TextView title;
    }
}
