/*
 * Holds the relative endpoint paths used by the identity flow and chooses between the release and
 * preview hosts according to BuildSettings.isPreview. Four instance getters (liveness, ID OCR,
 * create order and check order) prefer a non-empty mock URL from MiAuthenticationSDK.manager and
 * otherwise fall back to the fixed path. The other getters return their constant unchanged. Every
 * path starts with a slash and carries no host.
 */
package com.xiaomi.mimobile.authentication.http

import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.consts.BuildSettings

class Apis {

    companion object {
        const val CHECK_ORDER = "/identity/begin_identity"
        const val CREATE_ORDER = "/identity/create_order"
        const val GET_APP_ID_BY_NUMBER = "/identity/get_info"

        const val SUBMIT_LIVENESS = "/identity/submit_liveness_result"
        const val SUBMIT_ID_CARD_OCR = "/identity/submit_ocr_result"
        const val ICCID_CHECK = "/identity/iccid_check"
        const val GET_WRITE_CARD_JDCT = "/identity/retrieve_blank_card_data_ct_v1"
        const val GET_WRITE_CARD_OTA2 = "/identity/get_written_card_info"
        const val SET_CARD_STATUS_WRITED_JDCT = "/identity/card_ready_ct_v1"
        const val SET_CARD_STATUS_WRITED_OTA2 = "/identity/card_ready_all"
        const val GET_ICCID_STATUS = "/identity/iccid_status"
        const val UPLOAD_FILE = "/identity/upload_file"
        const val OPEN_ACCOUNT = "/identity/open_account"
        const val REFRESH_OPEN_ACCOUNT_RESULT = "/identity/refresh_open_account_result"
        const val GET_OCR_LIVENESS_VERSION = "/switch/version"
        const val ENVIRONMENT_CHECK = "/identity/environment_check"
        const val USER_INFO_CONFIRM = "/identity/submit_confirm_identity_info_result"

        private const val HOST_RELEASE = "https://identity.example"
        private const val HOST_DEBUG = "https://preview-identity.example"
        private const val CLOUD_HOST_RELEASE = "https://apk.example"
        private const val CLOUD_HOST_DEBUG = "https://preview-apk.example"
        /**
         * The host is computed on each read rather than stored, so every read reflects the current
         * value of isPreview.
         */
        val CLOUD_HOST: String
            get() = if (BuildSettings.isPreview) CLOUD_HOST_DEBUG else CLOUD_HOST_RELEASE
        val HOST: String
            get() = if (BuildSettings.isPreview) HOST_DEBUG else HOST_RELEASE
        /**
         * This is one lazily created shared instance, but the public constructor still allows
         * other instances to be made.
         */
        val manager: Apis by lazy { Apis() }
    }

    /**
     * A null mock URL and an empty one both fall through to the real path, so "" yields
     * SUBMIT_LIVENESS. The manager is consulted on every access, so a mock set later applies to
     * the next read.
     */
    val submitLivenessUrl: String
        get() = MiAuthenticationSDK.manager.livenessMockUrl?.takeIf { it.isNotEmpty() }
            ?: SUBMIT_LIVENESS

    val submitIDCardOCRUrl: String
        get() = MiAuthenticationSDK.manager.idMockUrl?.takeIf { it.isNotEmpty() }
            ?: SUBMIT_ID_CARD_OCR

    val createOrderUrl: String
        get() = MiAuthenticationSDK.manager.createOrderMockUrl?.takeIf { it.isNotEmpty() }
            ?: CREATE_ORDER

    val checkOrderUrl: String
        get() = MiAuthenticationSDK.manager.checkOrderMockUrl?.takeIf { it.isNotEmpty() }
            ?: CHECK_ORDER

    /**
     * From here on there is no mock override, and each getter returns its fixed path.
     */
    val writeCardDataUrlWithOTA2: String
        get() = GET_WRITE_CARD_OTA2

    val writeCardDataUrlWithJDCT: String
        get() = GET_WRITE_CARD_JDCT

    val iccidCheck: String
        get() = ICCID_CHECK

    val iccidStatus: String
        get() = GET_ICCID_STATUS

    val cardStatusWritedWithJDCT: String
        get() = SET_CARD_STATUS_WRITED_JDCT

    val cardStatusWritedWithOTA2: String
        get() = SET_CARD_STATUS_WRITED_OTA2

    val refreshOpenAccountResult: String
        get() = REFRESH_OPEN_ACCOUNT_RESULT
}
