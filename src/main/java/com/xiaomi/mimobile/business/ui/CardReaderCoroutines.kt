/*
 * Suspend extensions on CardReaderActivity that connect to the chosen Bluetooth card reader and
 * submit the read ID card for verification. Connection and network calls run on the caller's
 * dispatcher, and each function switches to Dispatchers.Main only to touch views, dialogs or
 * launchers. The connect result is kept in readerConnectStatus on the activity. A failed
 * connection assigns a new empty list to discoveredDevices, which DiscoveredDevicesObservable
 * turns into the failure screen. A successful verification opens the URL returned by the server in
 * WebViewActivity.
 */
package com.xiaomi.mimobile.business.ui

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.sdk.util.AppInfoUtils
import com.sensorsdata.analytics.android.sdk.util.ToastUtil
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import com.xiaomi.mimobile.business.statistics.SensorsData
import cardreader.CardInfo2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

internal suspend fun CardReaderActivity.connectCardReaderOnCreate() {
    // 清除历史
    cardReaderHelper.clearCardCache()
    // selectDevice may be null here, so connect receives a null address in that case.
    readerConnectStatus = cardReaderHelper.connect(selectDevice?.address)
    if (readerConnectStatus) {
        // Reading starts only after a successful connect and is limited to 30 seconds.
        cardReaderHelper.readWithTimeoutSeconds(30)
    } else {
        withContext(Dispatchers.Main) {
            loadingDialog?.dismiss()
            // Assigning a new list, rather than clearing the old one, is what triggers the
            // property observer; for an empty list it clears the selection and disables the next
            // button.
            discoveredDevices = ArrayList()
        }
    }
}

suspend fun CardReaderActivity.connectSelectedDevice() {
    // With no device chosen the function returns before clearing the cache, so earlier card data
    // is kept.
    if (selectDevice == null) return
    // 清除历史
    cardReaderHelper.clearCardCache()
    readerConnectStatus = cardReaderHelper.connect(selectDevice?.address)
    withContext(Dispatchers.Main) {
        if (readerConnectStatus) {
            binding.tvBluetoothSub.text = getString(AppResourceIds.string.mm_connect_card_reader_connected)
            binding.btnNext.isEnabled = true
            binding.tvReconnect.visibility = View.VISIBLE
        } else {
            discoveredDevices = ArrayList()
        }
    }
}


internal suspend fun CardReaderActivity.submitIdentityVerification(
    identityCardZ: CardInfo2
) {
    val params: MutableMap<String, String> = HashMap()
    params["iccid"] = intent.getStringExtra("iccid") ?: ""
    params["name"] = identityCardZ.name
    params["code"] = identityCardZ.code
    params["commodityValue"] = intent.getStringExtra("commodityValue") ?: ""
    params["appVersion"] = AppInfoUtils.getAppVersionName(mContext)
    params["appChannel"] = "android"
    // Current milliseconds with a random 0..999 appended as text, without zero padding, so "12345"
    // and 7 give "123457", and the key length varies.
    params["gpsKey"] = "" + System.currentTimeMillis() + (0..999).random()

    val apiResponse = XiaomiMobileApi.makeHttpRequest(mContext, XiaomiMobileApi.userConfirmUrl(), params, 2, true)

    withContext(Dispatchers.Main) {
        // The dialog is cancelled before the result is checked, so it also closes when the request
        // returns null.
        loadingDialog?.cancel()
        if (apiResponse == null) {
            // A null response ends quietly, with no toast and no tracking.
            return@withContext
        }
        if (apiResponse.responseCode != 0) {
            ToastUtil.showShort(mContext, apiResponse.responseMsg)

            // On a failed verification the server message is sent as targetURL in the click event.
            SensorsData.manager.track(
                "xs_c_b_page_click",
                "page_name" to "身份证审核页",
                "moduleName" to "按钮区域",
                "item_name" to binding.btnVerify.text,
                "targetURL" to apiResponse.responseMsg
            )
            return@withContext
        }

        SensorsData.manager.track(
            "xs_c_b_page_click",
            "page_name" to "身份证审核页",
            "moduleName" to "按钮区域",
            "item_name" to binding.btnVerify.text,
            "targetURL" to apiResponse.data
        )
        // This local intent shadows the activity's intent, which was read above for iccid and
        // commodityValue.
        val intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra("URL_KEY", apiResponse.data)
        // 调起web页面
        closeSelfLauncher.launch(intent)
    }
}
