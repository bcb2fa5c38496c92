/*
 * Switches a host view between its main content and overlay views, such as loading screens,
 * through ViewSwitcher. The one-argument switchView drops repeated requests and tracks two loading
 * flags. The main view is shown only after both the UI loading flag and the async loading flag are
 * cleared. A click listener registered for a type is attached to each overlay view shown for that
 * type.
 */
package com.xiaomi.mimobile.business.ui.loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.xiaomi.mimobile.business.R
import java.util.EnumMap

class UIViewSwitcher(context: Context?, view: View?) {

    private val mListenerMap: MutableMap<ViewType, View.OnClickListener> = EnumMap(ViewType::class.java)
    private val mViewSwitcher: ViewSwitcher = ViewSwitcher(view)
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    private var lastViewType: ViewType? = null //上次使用的布局
    private var loadingUi = false //加载界面，被遮蔽
    private var loadingAsync = false //异步加载，被遮蔽

    fun setOnClickListener(viewType: ViewType, onClickListener: View.OnClickListener) {
        mListenerMap[viewType] = onClickListener
    }

    /**
     * Returns null when the request is dropped or the main view is shown, otherwise the overlay
     * view. A repeat of the last type is ignored before any flag changes.
     */
    fun switchView(viewType: ViewType): View? {
        if (viewType == lastViewType) {
            return null
        }

        when (viewType) {
            ViewType.MAIN_VIEW -> loadingUi = false
            ViewType.MAIN_VIEW_FINISH_ASYNC -> loadingAsync = false
            ViewType.LOADING_VIEW_LIGHT_ASYNC -> loadingAsync = true
            ViewType.LOADING_VIEW_LIGHT -> loadingUi = true
            else -> {
            }
        }

        // Moving between the two loading types only sets a flag and keeps the current overlay and
        // lastViewType. For example, LIGHT then LIGHT_ASYNC sets loadingAsync, so a later
        // MAIN_VIEW clears loadingUi but the main view stays hidden until MAIN_VIEW_FINISH_ASYNC.
        if (viewType == ViewType.LOADING_VIEW_LIGHT_ASYNC && lastViewType == ViewType.LOADING_VIEW_LIGHT || viewType == ViewType.LOADING_VIEW_LIGHT && lastViewType == ViewType.LOADING_VIEW_LIGHT_ASYNC) {
            return null
        }
        lastViewType = viewType;
        return switchView(viewType, null)
    }

    /**
     * Callers may pass their own view here; this overload does no repeat check and sets no flags.
     */
    fun switchView(viewType: ViewType, view: View?): View? {
        var view = view
        if (viewType == ViewType.MAIN_VIEW
                || viewType == ViewType.MAIN_VIEW_FINISH_ASYNC) {
            if (loadingAsync || loadingUi) {
                return null
            }
            mViewSwitcher.showMainView()
            return null
        } else if (viewType == ViewType.LOADING_VIEW_LIGHT && null == view) { //loading 界面，由业务控制，传递自己实现的view
            view = mInflater.inflate(R.layout.mm_ui_default_loading_light, null)
        } else if (viewType == ViewType.LOADING_VIEW_LIGHT_ASYNC && null == view) { //loading_async 界面，由业务控制，传递自己实现的view
            view = mInflater.inflate(R.layout.mm_ui_default_loading_light, null)
        }

        val listener = mListenerMap[viewType]
        if (listener != null) view?.setOnClickListener(listener)
        mViewSwitcher.showCustomView(view)
        return view
    }

    enum class ViewType {
        MAIN_VIEW, MAIN_VIEW_FINISH_ASYNC, LOADING_VIEW_LIGHT, LOADING_VIEW_LIGHT_ASYNC, NO_NETWORK_VIEW, NO_NETWORK_VIEW_LIGHT, NO_LOGIN, ERROR_VIEW, EMPTY_VIEW
    }


}
