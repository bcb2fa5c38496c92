/*
 * A row on the authorization page that inflates its layout into itself and fills its title and
 * optional description from XML attributes. setStatus switches a status label between enabled and
 * disabled text and colour.
 */
package com.xiaomi.mimobile.business.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.mimobile.business.AppResourceIds;

/**
 * 授权页面中表项的view
 *
 */
public class AuthorityListItemView extends RelativeLayout {

    TextView mStatusView;
    LinearLayout mStatusPart;
    boolean mEnabled;

    public AuthorityListItemView(Context context) {
        this(context, null);
    }

    public AuthorityListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorityListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(AppResourceIds.layout.view_authority_list_item, this);

        TextView title = (TextView) findViewById(AppResourceIds.id.tv_title);
        TextView desc = (TextView) findViewById(AppResourceIds.id.tv_desc);
        mStatusView = (TextView) findViewById(AppResourceIds.id.tv_status);
        mStatusPart = (LinearLayout) findViewById(AppResourceIds.id.ll_status_part);

        // Reads the title and description attributes through the theme using defStyleAttr, and the
        // typed array is recycled once both strings are read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppResourceIds.styleable.AuthorityListItem, defStyleAttr, 0);
        title.setText(typedArray.getString(AppResourceIds.styleable.AuthorityListItem_auth_title_name));
        String descString = typedArray.getString(AppResourceIds.styleable.AuthorityListItem_auth_desc_text);
        // A null or empty description leaves the description view with the visibility set in its
        // layout.
        if (!TextUtils.isEmpty(descString)) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(descString);
        }
        typedArray.recycle();
    }

    /**
     * Exposes the status container so callers can work with it directly.
     */
    public LinearLayout getStatusPart() {
        return mStatusPart;
    }

    /**
     * Stores the state in mEnabled. false shows the disabled text in the blue_disable colour, and
     * true shows the enabled text in the black_40 colour.
     */
    public void setStatus(boolean isOn) {
        mEnabled = isOn;
        if (!isOn) {
            mStatusView.setTextColor(getResources().getColor(AppResourceIds.color.blue_disable));
            mStatusView.setText(AppResourceIds.string.authority_status_disabled);
        } else {
            mStatusView.setTextColor(getResources().getColor(AppResourceIds.color.black_40));
            mStatusView.setText(AppResourceIds.string.authority_status_enabled);
        }
    }

}
