/*
 * Holds request codes for permission prompts and activity results. Each code is distinct, so a
 * result handler can tell which request a result belongs to.
 */
package com.xiaomi.mimobile.baselib.permission

class MiPermissionConstants {

    companion object {
        /**
         * The first nine codes run consecutively upward from 8000, so a new code must not reuse
         * any existing value.
         */
        const val REQUEST_CODE_PERMISSION = 8000
        const val REQUEST_CODE_FILE_CHOOSER_CAMERA = 8001
        const val REQUEST_CODE_FILE_CHOOSER_PHOTO = 8002
        const val REQUEST_CODE_LOCATION = 8003
        const val REQUEST_CODE_ICCID_SCAN_CAMERA = 8004
        const val REQUEST_CODE_DOWNLOAD_EXTERNAL_STORAGE = 8005
        const val REQUEST_CODE_ID_CARD_CAMERA = 8006
        const val REQUEST_CODE_LIVENESS_CAMERA = 8007
        const val REQUEST_CODE_ENVIRONMENT_CHECK_PERMISSION = 8008

        /**
         * WebView需要的权限请求回调code
         */
        const val REQUEST_CODE_REQUEST_WEB_VIEW_PERMISSIONS = 10045

        /**
         * 权限请求回调code
         */
        const val REQUEST_CODE_REQUEST_PERMISSIONS = 10046
    }

}
