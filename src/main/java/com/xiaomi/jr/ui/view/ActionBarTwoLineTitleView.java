/*
 * Title area that shows either a main title alone or a main title above a subtitle, changing the
 * main title's size between the two layouts. onFinishInflate reads three text sizes from dimension
 * resources into static fields shared by every instance and finds the two child views. setTitle
 * then chooses visibility and sizes from which of its two strings are empty.
 */
package com.xiaomi.jr.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.jr.ui.R;

public class ActionBarTwoLineTitleView extends LinearLayout {

    /**
     * Pixel sizes cached for all instances; zero marks a size not yet loaded.
     */
    private static float TWO_LINE_MAIN_TITLE_TEXT_SIZE;
    private static float TWO_LINE_SUB_TITLE_TEXT_SIZE;
    private static float ONE_LINE_MAIN_TITLE_TEXT_SIZE;

    private TextView mMainTitleView;
    private TextView mSubTitleView;

    public ActionBarTwoLineTitleView(Context context) {
        super(context);
    }

    public ActionBarTwoLineTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarTwoLineTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextView getMainTitleView() {
        return mMainTitleView;
    }

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Each size is loaded only while still zero, so the first inflated instance fills the
        // cache and later ones reuse it.
        if (TWO_LINE_MAIN_TITLE_TEXT_SIZE == 0) {
            TWO_LINE_MAIN_TITLE_TEXT_SIZE = getContext().getResources().getDimension(R.dimen.two_line_main_title_text_size);
        }
        if (TWO_LINE_SUB_TITLE_TEXT_SIZE == 0) {
            TWO_LINE_SUB_TITLE_TEXT_SIZE = getContext().getResources().getDimension(R.dimen.two_line_sub_title_text_size);
        }
        if (ONE_LINE_MAIN_TITLE_TEXT_SIZE == 0) {
            ONE_LINE_MAIN_TITLE_TEXT_SIZE = getContext().getResources().getDimension(R.dimen.one_line_main_title_text_size);
        }

        mMainTitleView = (TextView) findViewById(R.id.main_title);
        mSubTitleView = (TextView) findViewById(R.id.sub_title);
    }

    /**
     * An empty or null main title hides both lines, even when a subtitle is given.
     */
    public void setTitle(CharSequence mainTitle, CharSequence subTitle) {
        if (TextUtils.isEmpty(mainTitle)) {
            mMainTitleView.setVisibility(GONE);
            mSubTitleView.setVisibility(GONE);
        } else if (TextUtils.isEmpty(subTitle)) {
            mMainTitleView.setVisibility(VISIBLE);
            mSubTitleView.setVisibility(GONE);
            // The pixel unit is needed because getDimension already returns pixels; the default
            // scaled unit would convert them a second time.
            mMainTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ONE_LINE_MAIN_TITLE_TEXT_SIZE);
            mMainTitleView.setText(mainTitle);
        } else {
            mMainTitleView.setVisibility(VISIBLE);
            mSubTitleView.setVisibility(VISIBLE);
            mMainTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TWO_LINE_MAIN_TITLE_TEXT_SIZE);
            mMainTitleView.setText(mainTitle);
            mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TWO_LINE_SUB_TITLE_TEXT_SIZE);
            mSubTitleView.setText(subTitle);
        }
    }
}
