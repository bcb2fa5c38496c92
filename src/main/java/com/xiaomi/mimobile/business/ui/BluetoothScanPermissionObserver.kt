/*
 * Delegate for the activity's Bluetooth scan permission flag that runs after each assignment.
 * False reports an exposure event for the enable-Bluetooth tip, and true asks the activity to
 * check that Bluetooth is enabled.
 */
package com.xiaomi.mimobile.business.ui

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.statistics.SensorsData
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BluetoothScanPermissionObserver(value: Boolean, private val skipDuplicates: Boolean, private val activity: CardReaderActivity)
    : ObservableProperty<Boolean>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // With skipDuplicates, assigning the same value again does nothing, not even the log.
        if (skipDuplicates && newValue == oldValue) return
        MiLogan.d("hasBluetoothScanPermission = $newValue")
        if (!newValue) {
            SensorsData.manager.track("xs_c_b_page_expo",
                "page_name" to "身份认证页",
                "moduleName" to "开启蓝牙提示栏",
                "item_name" to activity.binding.tvConnectTip.text)
        }
        if (newValue) {
            activity.checkBluetoothEnable()
        }

    }
}
