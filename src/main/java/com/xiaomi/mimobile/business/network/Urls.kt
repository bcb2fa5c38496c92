/*
 * Holds shared string constants in a companion object so callers read them as Urls.NAME without an
 * instance. Most entries are page addresses that other screens open in the in-app web view. One is
 * a broadcast action name rather than a URL, and one is a local download directory.
 */
package com.xiaomi.mimobile.business.network

import android.os.Environment

class Urls {

    companion object {

        val WEB_URL_ALLPY = "https://portal.example/business/html/apply.html"
        val WEB_URL_ORDER = "https://portal.example/business/html/card_order.html"
        val WEB_URL_QUERY_DETAIL = "https://portal.example/business/html/detail_query.html"
        val WEB_URL_ORDER_LIST = "https://portal.example/business/html/order_list.html"
        val WEB_URL_QUERY_NUMBER = "https://portal.example/business/html/number_query.html"
        val WEB_URL_CARD_CHANGE = "https://portal.example/business/html/card_change.html"
        val WEB_URL_COMMISSION = "https://portal.example/business/html/my_account.html"
        val WEB_URL_CHARGE = "https://shop.example/charge/recharge_main"
        val WEB_FEEDBACK = "https://feedback.example/layout/#/submit?moduleId=294"
        val WEB_URL_ADVERTISE = "https://portal.example/business/html/materials_download.html"
        val WEB_URL_RULES = "https://portal.example/business/html/faq.html"
        val WEB_URL_USER_AGREEMENT = "https://portal.example/business/html/user_agreement.html"
        val WEB_URL_DPA = "https://portal.example/business/html/data_protection.html"
        /**
         * An intent action string, not an address, kept here next to the URLs.
         */
        val ACTION_AGREE_PROTOCAL = "com.xiaomi.mimobile.ACTION_AGREE_PROTOCAL"
        val LOCAL_URL_PRIVACY = "https://privacy.example/merchant/zh_CN/"

        /**
         * Computed once, when the companion is first accessed, from the external storage root with
         * the download subfolder appended; it ends in a slash so file names can be concatenated
         * directly.
         */
        val DOWNLOAD_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GoldDigger/download/"
    }
}
