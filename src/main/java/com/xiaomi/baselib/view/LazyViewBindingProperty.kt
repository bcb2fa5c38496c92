/*
 * Creates the view holder on first read and caches it until clear is called, with no tie to any
 * lifecycle.
 */
package com.xiaomi.baselib.view

import annotations.ConfigLoader
import app.ui.RootViewHolder
import kotlin.reflect.KProperty

class LazyViewBindingProperty<R, V : RootViewHolder>(
    private val viewBinder: (R) -> V
) : ViewBindingProperty<R, V> {

    private var viewBinding: V? = null

    @ConfigLoader
    override fun clear() {
        viewBinding = null
    }

    @ConfigLoader
    override fun getValue(thisRef: R, property: KProperty<*>): V {
        // After clear, the next read calls viewBinder again.
        return viewBinding ?: viewBinder(thisRef).also {
            viewBinding = it
        }
    }
}
