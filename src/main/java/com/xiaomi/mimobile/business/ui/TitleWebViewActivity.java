/*
 * A web page screen with a title bar. It shows the title passed in the "title" extra and pads the
 * content container at the bottom by the status bar height.
 */
package com.xiaomi.mimobile.business.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.xiaomi.mimobile.business.R;
import com.xiaomi.mimobile.business.base.GoldDiggerApplication;
import com.xiaomi.mimobile.business.util.DeviceUtil;
import com.xiaomi.mimobile.business.widget.TitleBar;

public class TitleWebViewActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title_web_view);

        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.title_bar);

        String title = getIntent().getStringExtra("title");

        titleBar.setTitle(title);

        RelativeLayout container = findViewById(R.id.container);
        // Only the bottom edge is padded, by the status bar height.
        container.setPadding(0, 0, 0, DeviceUtil.getStatusBarHeight(GoldDiggerApplication.Companion.getAppContext(), 0));

    }

    /**
     * Updates the TitleBar text directly, unlike the bridge's setTitle, which calls
     * Activity.setTitle.
     */
    void setActionBarTitle(String title) {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(title);
    }

}
