package kotlinx.android.synthetic.main.activity_check_update

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.widget.SettingListItem
import com.xiaomi.mimobile.business.widget.TitleBar

/**
 * The views of layout activity_check_update, looked up by id in the activity's content.
 */
val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
val Activity.tv_version: TextView get() = findViewById(R.id.tv_version)
val Activity.sl_privacy: SettingListItem get() = findViewById(R.id.sl_privacy)
val Activity.sl_agreement: SettingListItem get() = findViewById(R.id.sl_agreement)
val Activity.container: View get() = findViewById(R.id.container)
