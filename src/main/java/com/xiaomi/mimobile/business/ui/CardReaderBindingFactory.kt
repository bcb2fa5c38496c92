/*
 * Function object that builds the card reader screen's view binding from an activity's root view
 * and returns it as a RootViewHolder.
 */
package com.xiaomi.mimobile.business.ui

import androidx.activity.ComponentActivity
import app.ui.RootViewHolder
import com.xiaomi.baselib.view.findRootView
import com.xiaomi.mimobile.business.databinding.ActivityCardReaderBinding

/**
 *
 * description: 绑定用的factory方法
 */
class CardReaderBindingFactory : (ComponentActivity) -> RootViewHolder {
    override fun invoke(activity: ComponentActivity): RootViewHolder =
        ActivityCardReaderBinding.bind(activity.findRootView())
}
