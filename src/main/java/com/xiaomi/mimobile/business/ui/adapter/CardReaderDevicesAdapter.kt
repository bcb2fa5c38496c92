/*
 * Lists Bluetooth devices by name in a RecyclerView and reports a tapped row's device to the
 * caller's callback. The adapter reads straight from the caller's mutable list, so the caller
 * changes that list and then calls update to redraw it.
 */
package com.xiaomi.mimobile.business.ui.adapter

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.baselib.view.singleClick
import com.xiaomi.baselib.view.viewBindingViewHolder
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.databinding.ItemCardReaderDeviceBinding

class CardReaderDevicesAdapter(
    val list: MutableList<BluetoothDevice>,
    val onItemClickListener: ((item: BluetoothDevice) -> Unit)
) :
    RecyclerView.Adapter<CardReaderDevicesAdapter.CardReaderDevicesViewHolder>() {

    /**
     * There is no position information, so every visible row is rebound after any change the
     * caller makes to the list.
     */
    fun update() {
        notifyDataSetChanged()
    }

    class CardReaderDevicesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ItemCardReaderDeviceBinding by viewBindingViewHolder(ItemCardReaderDeviceBinding::bind)
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: CardReaderDevicesViewHolder, position: Int) {
        val item = list[position]
        holder.apply {
            // A device whose name is null shows an empty label.
            itemBinding.tvName.text = item.name
            // The listener is set again on each bind, so a recycled row reports the device it
            // currently shows rather than an earlier one.
            itemView.singleClick {
                onItemClickListener.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CardReaderDevicesViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_card_reader_device, parent,
                false)
        return CardReaderDevicesViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list.size
    }


}
