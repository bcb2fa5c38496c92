/*
 * Supplies a Fragment's view lifecycle as the owner for a view holder property.
 */
package com.xiaomi.baselib.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.ui.RootViewHolder

class FragmentViewBindingProperty <F : Fragment, V : RootViewHolder>(
    viewBinder: (F) -> V
) : LifecycleViewBindingProperty<F, V>(viewBinder) {
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner {
        // Reading this with no view, or after the view is destroyed, throws; that exception is
        // replaced with a clearer message.
        val viewLifecycleOwner = try {
            thisRef.viewLifecycleOwner
        } catch (e: IllegalStateException) {
            throw IllegalStateException("Fragment doesn't have view associated with it or the view has been destroyed")
        }
        return viewLifecycleOwner
    }
}
