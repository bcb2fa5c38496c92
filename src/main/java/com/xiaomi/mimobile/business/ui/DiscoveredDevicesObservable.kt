/*
 * Property delegate that redraws the card-reader device picker whenever a new device list is
 * assigned. Unless skipDuplicates is set and the new value equals the old one, it casts the value
 * to MutableList<BluetoothDevice>. An empty list puts the activity into the connect-failed state.
 * Otherwise the first device in the list that is also bonded is selected silently. If none is
 * bonded, the list is shown in the RecyclerView through a CardReaderDevicesAdapter that is created
 * once.
 */
package com.xiaomi.mimobile.business.ui

import android.bluetooth.BluetoothDevice
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.ui.adapter.CardReaderDevicesAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class DiscoveredDevicesObservable(initialValue: Any?, private val skipDuplicates: Boolean, private val activity: CardReaderActivity) : ObservableProperty<Any?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        // For lists this is content equality, so an equal new list is ignored when skipDuplicates
        // is true.
        if (skipDuplicates && newValue == oldValue) {
            return
        }
        // Unchecked cast: a value that is not a list throws ClassCastException.
        val devicesList = newValue as MutableList<BluetoothDevice>
        MiLogan.d(CardReaderActivity.TAG,
                "onPropertyChanged: devicesList = $devicesList")
        val recyclerView: RecyclerView = activity.binding.recyclerViewDevices
        if (devicesList.isEmpty()) {
            activity.selectDevice = null
            activity.binding.recyclerViewDevices.visibility = View.GONE
            activity.binding.tvReconnect.visibility = View.VISIBLE
            activity.binding.tvBluetoothSub.text = activity.getString(AppResourceIds.string.mm_connect_card_reader_connect_fail)
            activity.binding.btnNext.isEnabled = false
        } else {
            val bondeDevices = activity.bluetoothAdapter?.bondedDevices
            if (!bondeDevices.isNullOrEmpty()) {
                devicesList.forEach {
                    if (bondeDevices.contains(it)) {
                        activity.selectDevice = it
                        // Returns from afterChange itself, so the RecyclerView is neither shown
                        // nor refreshed once a bonded device is picked.
                        return
                    }
                }
            }

            activity.binding.recyclerViewDevices.visibility = View.VISIBLE
            activity.binding.tvBluetoothSub.text = activity.getString(AppResourceIds.string.mm_connect_card_reader_select)
            // The layout manager and adapter are created only on the first non-empty list and
            // reused afterwards.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(activity.mContext)
            }
            if (recyclerView.adapter == null) {
                // Tapping a row only records the device as selectDevice; it does not connect.
                recyclerView.adapter = CardReaderDevicesAdapter(devicesList) { device: BluetoothDevice ->
                    activity.selectDevice = device
                }
            }
            val adapter = recyclerView.adapter
            (adapter as? CardReaderDevicesAdapter)?.let { it.update() }
        }
    }
}
