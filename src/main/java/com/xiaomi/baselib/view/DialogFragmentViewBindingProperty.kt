/*
 * Picks the lifecycle owner for a view holder property on a DialogFragment.
 */
package com.xiaomi.baselib.view

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import app.ui.RootViewHolder

class DialogFragmentViewBindingProperty <F : DialogFragment, V : RootViewHolder>(
    viewBinder: (F) -> V
) : LifecycleViewBindingProperty<F, V>(viewBinder) {
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner {
        // A fragment shown as a dialog is its own owner.
        if (thisRef.showsDialog) {
            return thisRef
        }
        // Otherwise the view lifecycle is used, which throws when no view exists.
        val viewLifecycleOwner = try {
            thisRef.viewLifecycleOwner
        } catch (e:IllegalStateException) {
            throw IllegalStateException("Fragment doesn't have view associated with it or the view has been destroyed")
        }

        return viewLifecycleOwner
    }


}
