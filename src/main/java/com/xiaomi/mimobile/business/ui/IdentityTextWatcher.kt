/*
 * TextWatcher that sends an analytics exposure event after every edit; the before and during
 * callbacks do nothing.
 */
package com.xiaomi.mimobile.business.ui

import android.text.Editable
import android.text.TextWatcher
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.statistics.SensorsData

class IdentityTextWatcher: TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Only the length is logged, never the text itself, and a null Editable counts as 0.
        MiLogan.d("afterTextChanged length=${s?.length ?: 0}")
        // Fires on every edit with the current text masked; a null Editable is sent as "".
        SensorsData.manager.track("xs_c_b_page_expo",
                "item_name" to "*".repeat(s?.length ?: 0),
                "page_name" to "身份认证页",
                "moduleName" to "连接设备楼层")
    }
}
