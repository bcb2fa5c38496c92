/*
 * Delegate for the activity's selected Bluetooth device that drives the connect flow. Setting it
 * to null resets the title to the connect prompt. Choosing a device shows the connecting text,
 * hides the device list, uses the device name as the title and starts a connection.
 */
package com.xiaomi.mimobile.business.ui

import android.bluetooth.BluetoothDevice
import android.view.View
import com.xiaomi.mimobile.business.AppResourceIds
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SelectedDeviceObserver(value: BluetoothDevice?, private val skipDuplicates: Boolean, private val activity: CardReaderActivity)
    : ObservableProperty<BluetoothDevice?>(value) {

    override fun afterChange(property: KProperty<*>, oldValue: BluetoothDevice?, newValue: BluetoothDevice?) {
        if (skipDuplicates && newValue == oldValue) return

        if (null == newValue) {
            activity.binding.tvBluetoothTitle.text =
                activity.getString(AppResourceIds.string.mm_connect_card_reader)
            return
        } else {
            activity.binding.tvBluetoothSub.text =
                activity.getString(AppResourceIds.string.mm_connect_card_reader_connecting)
        }
        activity.binding.recyclerViewDevices.visibility = View.GONE
        activity.binding.tvBluetoothTitle.text = newValue.name
        // 取消上一次的连接任务，再连接所选设备
        activity.connectJob?.cancel()
        // The job runs SelectDeviceBlock on a new MainScope on the IO dispatcher. It is stored so
        // the next selection can cancel it.
        activity.connectJob = MainScope().launch(Dispatchers.IO, block = SelectDeviceBlock(activity))
    }

}
