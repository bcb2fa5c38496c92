/*
 * Binds a nullable list of SIM card beans into rows of item_activate_list, showing name, iccid,
 * time and price. A row also gets an action button when its bean has a button name. The holder
 * creates its binding lazily on first access, and upData swaps the whole list and rebinds every
 * row.
 */
package com.xiaomi.mimobile.business.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xiaomi.baselib.image.load
import com.xiaomi.baselib.view.LazyViewBindingProperty
import com.xiaomi.baselib.view.singleClick
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.databinding.ItemActivateListBinding
import com.xiaomi.mimobile.business.statistics.SensorsData
import com.xiaomi.mimobile.business.ui.model.SimCardUIBean
import com.xiaomi.mimobile.business.util.MiMobileUtils

import java.math.BigDecimal

class ActivateListAdapter(var list: MutableList<SimCardUIBean>?) : RecyclerView.Adapter<ActivateListAdapter.ActivateListViewHolder>() {
    override fun getItemCount(): Int {
        // A null list shows as empty.
        return list?.size ?: 0
    }

    fun upData(list: MutableList<SimCardUIBean>?) {
        this.list = list
        // A full refresh with no diffing: every visible row rebinds, and no item animations run.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ActivateListViewHolder, position: Int) {
        // getOrNull guards a position beyond the list; when the bean is null, the row keeps
        // whatever it showed before.
        val bean = list?.getOrNull(position)
        val context = holder.itemView.context
        with(holder.itemBinding) {
            if (bean != null) {
                ivImg.load(bean.img)
                tvStatus.text = bean.status_desc
                tvTitle.text = bean.title
                tvMno.text = bean.mno_desc
                tvName.text = context.getString(R.string.mm_activated_name, bean.name)
                tvIccid.text = context.getString(R.string.mm_activated_iccid, bean.iccid)
                tvTime.text = context.getString(R.string.mm_activated_time, bean.create_time)
                // Divides by 100000 exactly: for example, 150000 gives "1.5" and 100000 gives "1".
                // A null commodityValue sets null text, which the TextView shows as empty.
                tvPrice.text = bean.commodityValue?.let { it ->
                    BigDecimal(it.toLong()).divide(BigDecimal(100000)).toString()
                }
                val btnName = bean.btn_name
                if (btnName != null) {
                    tvGo.visibility = View.VISIBLE
                    tvGo.text = btnName
                    tvGo.singleClick {
                        // goActivate reports the target url back, and a null url is tracked as an
                        // empty string.
                        MiMobileUtils.goActivate(context, bean.iccid, result = { url ->
                            SensorsData.manager.track(
                                "xs_c_b_page_click",
                                "page_name" to "待激活列表页",
                                "moduleName" to "按钮区域",
                                "item_name" to btnName,
                                "targetURL" to (url ?: "")
                            )
                        })
                    }
                    // Both branches set the visibility and the status color, so a recycled row
                    // never keeps the state of the bean it showed before.
                    tvStatus.setTextColor(context.getColor(R.color.orange_FC6011))
                } else {
                    tvGo.visibility = View.GONE
                    tvStatus.setTextColor(context.getColor(R.color.mm_black_40))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivateListViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        return ActivateListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_activate_list,
                parent, false
            )
        )
    }

    class ActivateListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created from the holder's itemView on the first access to itemBinding.
         */
        val itemBinding: ItemActivateListBinding by LazyViewBindingProperty { holder: RecyclerView.ViewHolder ->
            ItemActivateListBinding.bind(holder.itemView)
        }
    }
}
