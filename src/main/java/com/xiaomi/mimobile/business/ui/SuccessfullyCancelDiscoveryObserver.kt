/*
 * Delegate for the activity's discovery-cancel flag that only logs each new value, including
 * repeats, because it has no duplicate check.
 */
package com.xiaomi.mimobile.business.ui

import com.xiaomi.log.MiLogan
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SuccessfullyCancelDiscoveryObserver(value: Boolean) : ObservableProperty<Boolean>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        MiLogan.d("successfullyCancelDiscovery = $newValue")
    }
}
