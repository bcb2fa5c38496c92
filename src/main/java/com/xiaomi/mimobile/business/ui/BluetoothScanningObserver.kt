/*
 * Delegate for the activity's nullable scanning flag that updates the device search UI after each
 * assignment. True hides the verify button and shows the searching text. False restarts discovery
 * if the last cancel succeeded, and otherwise keeps the discovered device list. Null is only
 * logged.
 */
package com.xiaomi.mimobile.business.ui

import android.view.View
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.AppResourceIds
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BluetoothScanningObserver(value: Boolean?, private val skipDuplicates: Boolean, private val activity: CardReaderActivity)
    : ObservableProperty<Boolean?>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
        if (skipDuplicates && newValue == oldValue) return

        MiLogan.d(CardReaderActivity.TAG, "bluetoothScanning: $newValue")
        when {
            newValue == true -> {
                activity.binding.btnVerify.visibility = View.GONE
                activity.binding.tvBluetoothSub.text =
                    activity.getString(AppResourceIds.string.mm_connect_card_reader_searching)

            }
            newValue == false -> {
                // The flag is cleared before discovery starts again, so a later false does not
                // trigger another restart unless a new cancel sets the flag.
                if (activity.successfullyCancelDiscovery) {
                    activity.successfullyCancelDiscovery = false
                    MiLogan.d("触发重新扫描")
                    activity.shouldRestartScan = true
                    // With no adapter the safe call gives null, so the scanning flag becomes null.
                    activity.bluetoothScanning = activity.bluetoothAdapter?.startDiscovery()
                } else {
                    if (activity.discoveredDevices.isEmpty()) {
                        activity.discoveredDevices = arrayListOf()
                    }

                }
            }
        }
    }
}
