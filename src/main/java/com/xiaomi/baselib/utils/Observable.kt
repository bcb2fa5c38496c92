/*
 * Builds property delegates that call onChange after a write, and can ignore writes whose value
 * equals the old one.
 */
package com.xiaomi.baselib.utils

import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object Observable {
    fun <T> observable(
        initialValue: T,
        skipDuplicates: Boolean = true,
        onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Unit
    ): ReadWriteProperty<Any?, T> {
        return object : ObservableProperty<T>(initialValue) {
            override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
                // Equality uses ==, so an equal but distinct object is also skipped; with
                // skipDuplicates false, every write notifies.
                if (skipDuplicates && (newValue == oldValue)){
                    return
                }
                onChange(property,oldValue,newValue)
            }
        }
    }
}
