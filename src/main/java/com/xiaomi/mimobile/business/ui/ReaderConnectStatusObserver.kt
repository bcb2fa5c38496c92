/*
 * Delegate for the reader connection status flag whose only effect after an assignment is a debug
 * log. With skipDuplicates, an unchanged value is not logged.
 */
package com.xiaomi.mimobile.business.ui

import com.xiaomi.log.MiLogan
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReaderConnectStatusObserver(value: Boolean, private val skipDuplicates: Boolean) : ObservableProperty<Boolean>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (skipDuplicates && newValue == oldValue) return

        MiLogan.d(CardReaderActivity.TAG, "onPropertyChanged: readerConnectStatus = $newValue")

    }
}
