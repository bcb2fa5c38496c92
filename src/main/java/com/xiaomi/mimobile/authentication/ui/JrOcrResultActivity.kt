package com.xiaomi.mimobile.authentication.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.newlivenesslib.ocr.OcrResponse

/**
 * Shows why an ID-card scan failed (extra jr_ocr_result). "Scan again" answers RESCAN so the
 * guide page scans anew; back answers 0 (RESULT_CANCELED) and the guide page closes.
 */
class JrOcrResultActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idcard_jr_result)
        val response = intent.getSerializableExtra(EXTRA_RESULT) as? OcrResponse
        findViewById<TextView>(R.id.txt_title)?.setText(R.string.jr_idcard_result_title)
        findViewById<TextView>(R.id.text_result_desc)?.text = response?.msg ?: ""
        findViewById<View>(R.id.tv_confirm)?.setOnClickListener {
            setResult(RESCAN)
            finish()
        }
        findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackPressed() }
    }

    companion object {
        const val EXTRA_RESULT = "jr_ocr_result"
        const val RESCAN = 123411
    }
}
