/*
 * Binds a view holder property to an activity and uses the activity itself as the lifecycle owner.
 */
package com.xiaomi.baselib.view

import androidx.activity.ComponentActivity
import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleOwner
import app.ui.RootViewHolder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ActivityViewBindingProperty <A : ComponentActivity, V : RootViewHolder>(
    viewBinder: (A) -> V
) : LifecycleViewBindingProperty<A, V>(viewBinder) {

    /**
     * A ComponentActivity is its own LifecycleOwner.
     */
    override fun getLifecycleOwner(thisRef: A): LifecycleOwner {
        return thisRef
    }
}
