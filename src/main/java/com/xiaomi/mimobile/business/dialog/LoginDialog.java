/*
 * Bottom dialog that offers to log in with a given user id or to take the general login path, both
 * through the AccountManager singleton with the same callback. The title is built from two string
 * resources with the user id placed between them in black. Each button starts its login call and
 * then dismisses the dialog. The shouldBackFinishActivity flag turns off outside-touch dismissal
 * and makes back finish the activity.
 */
package com.xiaomi.mimobile.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xiaomi.mimobile.business.R;
import com.xiaomi.mimobile.business.account.AccountManager;

public class LoginDialog extends Dialog {

    private Activity mActivity;
    private String mUserId;
    private boolean mShouldBackFinishActivity;
    private AccountManager.LoginCallback mLoginCallback;

    public LoginDialog(@NonNull Activity activity, String userId, AccountManager.LoginCallback listener) {
        // Defaults to not finishing the activity on back, so outside touches also close the
        // dialog.
        this(activity, userId, false, listener);
    }

    public LoginDialog(@NonNull Activity activity, String userId, boolean shouldBackFinishActivity, AccountManager.LoginCallback listener) {
        super(activity, R.style.BottomDialog);
        mActivity = activity;
        mUserId = userId;
        mShouldBackFinishActivity = shouldBackFinishActivity;
        mLoginCallback = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        setViewLocation();
        setCanceledOnTouchOutside(!mShouldBackFinishActivity);
        TextView titleText = findViewById(R.id.tv_title);
        String title1 = mActivity.getString(R.string.login_dialog_title1);
        String title2 = mActivity.getString(R.string.login_dialog_title2);
        // Example: for user id 12345 the markup is title1 + <font color='#000000'>12345</font> +
        // title2, so only the id is drawn in black.
        titleText.setText(Html.fromHtml(title1 + "<font color='#000000'>" + mUserId + "</font>" + title2));
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login for the shown id before dismissing; the result goes to
                // mLoginCallback, not to this dialog.
                AccountManager.getInstance().loginSystemAccount(mActivity, mUserId, mLoginCallback);
                dismiss();
            }
        });
        findViewById(R.id.tv_switch_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the general login call without passing mUserId.
                AccountManager.getInstance().login(mActivity, mLoginCallback);
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mShouldBackFinishActivity) {
            mActivity.finish();
        }
    }

    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int statusBarHeight = dm.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = statusBarHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(params);
    }
}
