/*
 * Banner adapter that shows ID card Bitmaps, inflating item_banner_idcard for every page and
 * loading each bitmap into its bannerImage.
 */
package com.xiaomi.mimobile.business.ui

import android.graphics.Bitmap
import com.xiaomi.baselib.image.load
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.databinding.ItemBannerIdcardBinding
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class IdCardBannerAdapter : BaseBannerAdapter<Bitmap>() {
    override fun getLayoutId(viewType: Int): Int {
        return AppResourceIds.layout.item_banner_idcard
    }

    override fun bindData(holder: BaseViewHolder<Bitmap>, data: Bitmap?, position: Int, pageSize: Int) {
        val item = ItemBannerIdcardBinding.bind(holder.itemView)
        // data is nullable and is passed on to load unchanged.
        item.bannerImage.load(data)
    }

}
