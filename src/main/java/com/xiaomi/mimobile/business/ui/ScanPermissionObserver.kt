/*
 * Delegate for the activity's scan request flag. When the flag is set to true and the
 * BLUETOOTH_SCAN permission is granted, it cancels any running discovery and starts a new one,
 * storing both results on the activity.
 */
package com.xiaomi.mimobile.business.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ScanPermissionObserver(value: Boolean, private val skipDuplicates: Boolean, private val activity: CardReaderActivity)
    : ObservableProperty<Boolean>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (skipDuplicates && newValue == oldValue) return
        if (newValue) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH_SCAN
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // A null adapter or a failed cancel stores false. True lets the scanning delegate
                // restart discovery once.
                activity.successfullyCancelDiscovery = activity.bluetoothAdapter?.cancelDiscovery() == true
                activity.bluetoothScanning = activity.bluetoothAdapter?.startDiscovery() ?: false
            }
        }
    }
}
