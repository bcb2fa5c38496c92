package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.widget.TabItem

/**
 * The views of layout activity_main, looked up by id in the activity's content.
 */
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Activity.ti_tab1: TabItem get() = findViewById(R.id.ti_tab1)
val Activity.ti_tab2: TabItem get() = findViewById(R.id.ti_tab2)
val Activity.ti_tab3: TabItem get() = findViewById(R.id.ti_tab3)
val Activity.notice: View get() = findViewById(R.id.notice)
val Activity.notice_content: TextView get() = findViewById(R.id.notice_content)
