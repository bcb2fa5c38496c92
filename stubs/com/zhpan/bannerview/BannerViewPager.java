// Stand-in for the BannerViewPager library's banner view (com.github.zhpanvip:bannerviewpager, not on Maven Central):
// a plain container, as the card-reader layout only places it.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BannerViewPager<T> extends RelativeLayout {
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
