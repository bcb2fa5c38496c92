/*
 * Reports each activation result as one "xs_c_b_activate_response" SensorsData event, carrying the
 * code, the message and the internal-error flag as parameters.
 */
package com.xiaomi.mimobile.business.ui.activate

import com.xiaomi.mimobile.business.statistics.SensorsData
import com.xiaomi.mimobile.business.writecard.AuthenticationTracker

class AuthEventTracker : AuthenticationTracker {
    override fun trackActivateResult(code: Int, message: String, isInternalError: Boolean) {
        val params = HashMap<String, Any>()
        params["activate_code"] = code
        params["activate_msg"] = message
        params["activate_internal"] = isInternalError
        SensorsData.manager.track("xs_c_b_activate_response", params)
    }
}
