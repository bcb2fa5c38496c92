/*
 * Shared integer request codes. A result handler compares the code it receives against these to
 * tell which permission or chooser request is answering, so each value must stay distinct.
 */
package com.xiaomi.mimobile.business.permission

class MiPermissionConstants {

    companion object {
        const val REQUEST_CODE_PERMISSION = 8000
        const val REQUEST_CODE_REQUEST_WEB_VIEW_PERMISSIONS = 10045
        const val REQUEST_CODE_REQUEST_PERMISSIONS = 10046
        const val REQUEST_CODE_FILE_CHOOSER_CAMERA = 8001
        const val REQUEST_CODE_FILE_CHOOSER_PHOTO = 8002
        const val REQUEST_CODE_LOCATION = 8003
        const val REQUEST_CODE_ICCID_SCAN_CAMERA = 8004
        const val REQUEST_CODE_DOWNLOAD_EXTERNAL_STORAGE = 8005
        const val REQUEST_CODE_SAVE_PIC = 8006
    }
}
