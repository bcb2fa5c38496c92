/*
 * Forwards every IMiMobileLocation call unchanged to the wrapped implementation and adds no
 * behaviour of its own, so the wrapped object's own rules on call order apply as they are.
 */
package com.xiaomi.mimobile.business.location

import android.content.Context

/**
 * mProxy is fixed at construction and is never replaced.
 */
class MiLocationProxy(private val mProxy: IMiMobileLocation) : IMiMobileLocation {
    override fun init(context: Context): Boolean {
        return mProxy.init(context)
    }

    override fun startLocation() {
        mProxy.startLocation()
    }

    override fun stopLocation() {
        mProxy.stopLocation()
    }

    override fun destroy() {
        mProxy.destroy()
    }

    override fun setHighAccuracyOnceLocation(enable: Boolean) {
        mProxy.setHighAccuracyOnceLocation(enable)
    }

    override fun setMiMobileLocationListener(listener: IMiMobileLocationListener) {
        mProxy.setMiMobileLocationListener(listener)
    }
}
