package com.xiaomi.mimobile.authentication.consts

/** Whether the SDK talks to the preview (test) hosts. Read as isPreview or isPreview(). */
object BuildSettings {
    private var preview = false

    val isPreview: Boolean
        @JvmName("previewFlag") get() = preview

    @JvmStatic
    fun isPreview(): Boolean = preview

    @JvmStatic
    fun setPreview(preview: Boolean) {
        this.preview = preview
    }
}
