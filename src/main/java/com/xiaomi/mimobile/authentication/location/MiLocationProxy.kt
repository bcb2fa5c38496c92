/*
 * Wraps another IMiMobileLocation and forwards each call to it unchanged, so callers hold one type
 * while the backing location implementation is chosen at construction.
 */
package com.xiaomi.mimobile.authentication.location

import android.content.Context

class MiLocationProxy(proxy: IMiMobileLocation) : IMiMobileLocation {

    private val mProxy: IMiMobileLocation = proxy

    override fun destroy() {
        mProxy.destroy()
    }

    override fun init(context: Context): Boolean {
        return mProxy.init(context)
    }

    override fun setMiMobileLocationListener(listener: IMiMobileLocationListener) {
        mProxy.setMiMobileLocationListener(listener)
    }

    override fun startLocation() {
        mProxy.startLocation()
    }

    override fun stopLocation() {
        mProxy.stopLocation()
    }

}
