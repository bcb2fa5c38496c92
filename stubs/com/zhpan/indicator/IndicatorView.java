// Stand-in for the BannerViewPager library's page indicator (com.github.zhpanvip:viewpagerindicator, not on Maven
// Central): a plain view, as the card-reader layout only places it.
package com.zhpan.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
