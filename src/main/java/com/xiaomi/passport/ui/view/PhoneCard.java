/*
 * Shows one phone account as a card in either a big or small layout, picked once from a styled
 * attribute when the view is constructed. update stores the account, sets the avatar from a cached
 * image file (or a fallback drawable), and fills the text views according to the mode. Taps are
 * forwarded to the OnActionListener, together with the account from the last update call, only in
 * small mode.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.account.passportsdk.account_sso.AppResources;
import com.xiaomi.passport.ui.data.PhoneAccount;
import com.xiaomi.passport.ui.settings.utils.NetworkCircleImageSaver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class PhoneCard extends FrameLayout implements View.OnClickListener {

    private TextView mTitleText;
    private TextView mSubTitleText;
    private ImageView mAvatarImage;

    private boolean mIsBigMode;
    private OnActionListener mOnActionListener;

    private PhoneAccount mPhoneAccount;

    @Nullable
    private static Bitmap getUserAvatarFileBitmap(@NonNull Context context, @Nullable String address) {
        File file = NetworkCircleImageSaver.getDefaultNetworkImageCacheFile(context, address);
        Bitmap avatarBitmap = null;
        if (file != null && file.isFile() && file.exists()) {
            avatarBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return avatarBitmap;
    }

    public PhoneCard(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public PhoneCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PhoneCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        final TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                attrs, AppResources.styleable.Passport_PhoneAccountCard, 0, 0);
        // A mode value of 0, or no value at all, selects big mode; any other value selects small
        // mode.
        mIsBigMode = styledAttrs.getInt(
                AppResources.styleable.Passport_PhoneAccountCard_passport_card_mode,
                0) == 0;
        // The TypedArray is recycled once the single value is read; it must not be used after
        // this.
        styledAttrs.recycle();

        if (mIsBigMode) {
            LayoutInflater.from(context).inflate(AppResources.layout.passport_layout_phone_card_big, this);
        } else {
            LayoutInflater.from(context).inflate(AppResources.layout.passport_layout_phone_card_small, this);
        }
        mTitleText = findViewById(AppResources.id.card_title);
        mSubTitleText = findViewById(AppResources.id.card_sub_title);
        mAvatarImage = findViewById(AppResources.id.card_title_avatar);

        // The whole card is the tap target, handled by onClick below.
        setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // In big mode a tap is only tracked and never reaches the listener.
        if (mIsBigMode) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (mOnActionListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        mOnActionListener.onCardClick(v, mPhoneAccount);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnActionListener {
        void onCardClick(@NonNull View view, @NonNull PhoneAccount account);
    }

    public void setOnActionListener(@Nullable OnActionListener listener) {
        mOnActionListener = listener;
    }

    public void update(@NonNull PhoneAccount account) {
        mPhoneAccount = account;

        // Shows the cached user avatar when the account allows it, the default avatar when no
        // cached bitmap exists, and the auth logo otherwise.
        if (account.canShowUserAvatar()) {
            String address = account.registerUserInfo.avatarAddress;
            Bitmap userAvatarFileBitmap = getUserAvatarFileBitmap(getContext(), address);

            if (userAvatarFileBitmap == null) {
                mAvatarImage.setImageResource(
                        AppResources.drawable.passport_ic_user_avatar_default);
            } else {
                mAvatarImage.setImageBitmap(userAvatarFileBitmap);
            }
        } else {
            mAvatarImage.setImageResource(AppResources.drawable.passport_auth_logo);
        }

        // Big mode shows only the phone number, as the title; the subtitle is left as it was.
        if (mIsBigMode) {
            mTitleText.setText(account.registerUserInfo.phone);
        } else {
            if (account.canShowUserName()) {
                String userName = account.registerUserInfo.userName;
                // Falls back to the masked user id when the user name is null or empty.
                if(TextUtils.isEmpty(userName)) {
                    userName = account.registerUserInfo.maskedUserId;
                }
                mTitleText.setText(userName);
            } else {
                // Shows a fixed string resource when the user name may not be shown.
                mTitleText.setText(AppResources.string.passport_user_name_phone_number);
            }
            mSubTitleText.setText(account.registerUserInfo.phone);
        }
    }
}
