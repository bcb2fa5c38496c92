/*
 * Passes printed strings to the one listener last set on the shared, lazily created instance, and
 * drops them when no listener is set.
 */
package com.xiaomi.mimobile.business.util.log.test

class TestPrintUtil {

    private var mListener : TestPrintListener?= null

    companion object {
        val manager: TestPrintUtil  by lazy {
            TestPrintUtil();
        }
    }

    fun print(content: String) {
        mListener ?: return
        mListener?.print(content)
    }

    fun setListener(listener: TestPrintListener?) {
        mListener = listener
    }

    interface TestPrintListener {
        fun print(content: String)
    }

}
