/*
 * Action-bar end slot that shows one text label, one icon or two icons, each with its own click
 * listener. onFinishInflate must run before any setter: it looks up the three child views by id
 * and hides them all. Each setter then hides the views its mode does not use, so only one mode is
 * visible at a time.
 */
package com.xiaomi.jr.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.jr.ui.R;

public class ActionBarEndView extends LinearLayout {

    private TextView mTextView;
    private ImageView mIcon1;
    private ImageView mIcon2;

    public ActionBarEndView(Context context) {
        super(context);
    }

    public ActionBarEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarEndView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * The children come from the inflated layout, so calling a setter before inflation finishes
     * throws NullPointerException on the still-null fields.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.action_text);
        mTextView.setVisibility(GONE);
        mIcon1 = (ImageView) findViewById(R.id.icon1);
        mIcon1.setVisibility(GONE);
        mIcon2 = (ImageView) findViewById(R.id.icon2);
        mIcon2.setVisibility(GONE);
    }

    /**
     * A null text hides the label as well, leaving the slot empty; the listener is attached only
     * when text is shown.
     */
    public void setText(String text, OnClickListener listener) {
        mIcon1.setVisibility(GONE);
        mIcon2.setVisibility(GONE);
        if (text != null) {
            mTextView.setVisibility(VISIBLE);
            mTextView.setText(text);
            mTextView.setOnClickListener(listener);
        } else {
            mTextView.setVisibility(GONE);
        }
    }

    /**
     * Resource id 0 means "no icon", so passing 0 leaves nothing visible in the slot.
     */
    public void setIcon(int resId, OnClickListener listener) {
        mTextView.setVisibility(GONE);
        mIcon2.setVisibility(GONE);
        if (resId != 0) {
            mIcon1.setVisibility(VISIBLE);
            mIcon1.setImageResource(resId);
            mIcon1.setOnClickListener(listener);
        } else {
            mIcon1.setVisibility(GONE);
        }
    }

    /**
     * With both ids nonzero, both icons and listeners are set; otherwise the call falls back to
     * the one-icon path.
     */
    public void setIcon(int resId1, OnClickListener listener1, int resId2, OnClickListener listener2) {
        if (resId1 != 0 && resId2 != 0) {
            mTextView.setVisibility(GONE);
            mIcon1.setVisibility(VISIBLE);
            mIcon2.setVisibility(VISIBLE);
            mIcon1.setImageResource(resId1);
            mIcon1.setOnClickListener(listener1);
            mIcon2.setImageResource(resId2);
            mIcon2.setOnClickListener(listener2);
        } else {
            // The nonzero id wins, with the first preferred: resId1=0 and resId2=R gives
            // setIcon(R, listener2); if both are 0, setIcon gets 0 and hides the slot.
            int resId = resId1 != 0 ? resId1 : resId2;
            OnClickListener listener = resId1 != 0 ? listener1 : listener2;
            setIcon(resId, listener);
        }
    }
}
