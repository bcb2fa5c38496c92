package com.xiaomi.baselib.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.RootViewHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A delegate that makes a view binding on first read and keeps it until clear.
 */
interface ViewBindingProperty<in R, out V : RootViewHolder> : ReadOnlyProperty<R, V> {
    fun clear()
}

/**
 * Keeps the binding while the owner's lifecycle lasts and drops it when the owner is destroyed,
 * so a destroyed view is never held.
 */
abstract class LifecycleViewBindingProperty<in R : Any, out V : RootViewHolder>(
    private val viewBinder: (R) -> V
) : ViewBindingProperty<R, V> {

    private var viewBinding: V? = null

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        viewBinding?.let { return it }
        val binding = viewBinder(thisRef)
        viewBinding = binding
        getLifecycleOwner(thisRef).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                clear()
            }
        })
        return binding
    }

    override fun clear() {
        viewBinding = null
    }
}
