// Stand-in for the Xiaomi account SDK's sign-in screen (not served): an id field, a password
// field and a sign-in button. Signing in stores the account (AccountStore) and answers the request
// that opened the screen: the waiting addAccount future, or RESULT_OK for startActivityForResult.
package com.xiaomi.passport.accountmanager;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class SignInActivity extends Activity {
    static final String EXTRA_SID = "sid";
    static final String EXTRA_REQUEST = "request";
    private static final Map<Integer, PassportFuture<Bundle>> sPending = new HashMap<>();
    private static int sNextRequest = 1;

    private EditText mUser;
    private EditText mPassword;
    private TextView mError;
    private boolean mAnswered;

    public static Intent newIntent(Context context, String sid) {
        return new Intent(context, SignInActivity.class).putExtra(EXTRA_SID, sid);
    }

    static synchronized Intent newIntent(Context context, String sid, PassportFuture<Bundle> future) {
        int request = sNextRequest++;
        sPending.put(request, future);
        return newIntent(context, sid).putExtra(EXTRA_REQUEST, request);
    }

    private static synchronized PassportFuture<Bundle> take(int request) {
        return sPending.remove(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Xiaomi account sign-in");
        mUser = new EditText(this);
        mUser.setHint("Account id / phone / email");
        mPassword = new EditText(this);
        mPassword.setHint("Password");
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mError = new TextView(this);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn());
        root.addView(title);
        root.addView(mUser);
        root.addView(mPassword);
        root.addView(mError);
        root.addView(signIn);
        setContentView(root);
    }

    private void signIn() {
        String user = mUser.getText().toString();
        if (!AccountStore.signIn(this, user, mPassword.getText().toString())) {
            mError.setText("Wrong account id or password");
            return;
        }
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        result.putString(AccountManager.KEY_ACCOUNT_NAME, user.trim());
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, AccountStore.ACCOUNT_TYPE);
        answer(result);
        setResult(RESULT_OK, new Intent().putExtras(result));
        finish();
    }

    private void answer(Bundle result) {
        if (mAnswered) return;
        mAnswered = true;
        PassportFuture<Bundle> future = take(getIntent().getIntExtra(EXTRA_REQUEST, 0));
        if (future == null) return;
        if (result == null) future.setCancelled(); else future.set(result);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) answer(null);
        super.onDestroy();
    }
}
