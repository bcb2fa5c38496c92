/*
 * Bridges a WebView page to its host activity. Page script calls the @JavascriptInterface methods,
 * and login outcomes go back to the page by loading a javascript: URL that calls
 * callback.onLoginResult. The instance holds the activity that bridge calls act on and the WebView
 * that results are sent to. Bridge methods run on a WebView background thread, so calls that build
 * dialogs or change views are posted to the UI thread first. ICCID scanning is started for a
 * result under REQUEST_CODE_ICCID_CARD, so its result reaches the host activity tagged with that
 * code.
 */
package com.xiaomi.mimobile.business.ui;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.meituan.android.walle.WalleChannelReader;
import com.xiaomi.mimobile.business.account.AccountManager;
import com.xiaomi.mimobile.business.account.LoginUtils;
import com.xiaomi.mimobile.business.account.ServiceTokenData;
import com.xiaomi.mimobile.business.account.SystemAccountManager;
import com.xiaomi.mimobile.business.base.GoldDiggerApplication;
import com.xiaomi.mimobile.business.dialog.LoginDialog;
import com.xiaomi.mimobile.business.thread.ThreadPool;
import com.xiaomi.mimobile.business.util.CommonUtils;
import com.xiaomi.passport.accountmanager.MiAccountManager;

public class MiMobileJsInternal {
    private Activity mHostActivity;
    private WebView mWebView;

    /**
     * Request codes for results returned to the host activity; of these, the shown code only uses
     * REQUEST_CODE_ICCID_CARD.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1024;
    public static final int REQUEST_CODE_ICCID_CARD = 1025;

    public static final int REQUEST_WX_BIND = 1026;

    public MiMobileJsInternal(Activity hostActivity, WebView webView) {
        mHostActivity = hostActivity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void toast(String content) {
        Toast.makeText(mHostActivity, content, Toast.LENGTH_SHORT).show();
    }

    private static final String TAG = "GD-MiMobileJsInternal";

    /**
     * When a user is already logged in, this fetches a "boss-apk" token and reports success if one
     * arrives. Otherwise it starts a login, directly or through a dialog, and reports through the
     * callback below.
     */
    @JavascriptInterface
    @Deprecated
    public void login() {

        final AccountManager accountManager = AccountManager.getInstance();

        if (accountManager.isLogged()) {
            if (accountManager.isSystemAccount()) {
                // Success means a non-null token, and the reported id comes from
                // SystemAccountManager rather than from the token.
                SystemAccountManager.getInstance().getServiceTokenAsync("boss-apk", new SystemAccountManager.GetServiceTokenCallback() {
                    @Override
                    public void run(ServiceTokenData serviceToken) {
                        onLoginResult(serviceToken != null,
                                SystemAccountManager.getInstance().getUserId());
                    }
                });
            } else {
                // Passing the activity lets the account manager show any prompt it needs. The
                // result is read inside the callback. Any exception from getResult, such as a
                // cancelled or failed request, reports failure with an empty id. Success here
                // reports the account name, not a user id.
                MiAccountManager.get(mHostActivity.getApplicationContext()).getAuthToken(MiAccountManager.get(mHostActivity.getApplicationContext()).getXiaomiAccount(),
                        "boss-apk", null, mHostActivity, new AccountManagerCallback<Bundle>() {
                            @Override
                            public void run(AccountManagerFuture<Bundle> future) {
                                try {
                                    Bundle result = future.getResult();
                                    if (result.getString(android.accounts.AccountManager.KEY_AUTHTOKEN) != null) {
                                        onLoginResult(true, result.getString(android.accounts.AccountManager.KEY_ACCOUNT_NAME));
                                    } else {
                                        onLoginResult(false, "");
                                    }
                                } catch (Exception e) {
                                    onLoginResult(false, "");
                                }
                            }
                        }, null);
            }
        } else {
            //系统没有可用帐号时直接登录，否则弹出登录对话框
            final Account account = SystemAccountManager.getInstance().getAccount();
            // The same callback serves the direct login and the dialog, so both report to the page
            // the same way.
            final AccountManager.LoginCallback loginCallback = new AccountManager.LoginCallback() {
                @Override
                public void onSuccess(int type) {
                    onLoginResult(true, AccountManager.getInstance().getUserId());
                }
                @Override
                public void onFail(int failMsg) {
                    onLoginResult(false, "");
                }
            };

            if (account == null) {
                accountManager.login(mHostActivity, loginCallback);
            } else {
                // The dialog is built on the UI thread because this method runs on the bridge
                // thread.
                mHostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginDialog loginDialog = new LoginDialog(mHostActivity, account.name, loginCallback);
                        loginDialog.show();
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void miLogin(final String miId) {
        // Ignored when the host is gone or finishing, so no login UI starts on a dead activity.
        if (mHostActivity == null || mHostActivity.isDestroyed() || mHostActivity.isFinishing()) {
            return;
        }

        mHostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginUtils.loginMI(mHostActivity, miId, new AccountManager.LoginCallback() {
                    @Override
                    public void onSuccess(int type) {
                        onLoginResult(true, AccountManager.getInstance().getUserId());
                    }
                    @Override
                    public void onFail(int failMsg) {
                        onLoginResult(false, "");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void miLogout() {
        LoginUtils.checkAndLogout();
    }

    /**
     * Builds the script by string formatting and inserts userId as raw text. For example, status
     * true with id 123 loads javascript:callback.onLoginResult(true, 123).
     */
    public void onLoginResult(boolean status, String userId) {
        if (status) {
            mWebView.loadUrl(String.format("javascript:callback.onLoginResult(%1$s, %2$s)", String.valueOf(true), userId));
        } else {
            mWebView.loadUrl(String.format("javascript:callback.onLoginResult(%1$s, %2$s)", String.valueOf(false), ""));
        }
    }

    @JavascriptInterface
    public void startActivity(final String url, final String title) {
        // The page passes the extras below. TitleWebViewActivity reads "title" for its title bar.
        mHostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mHostActivity, TitleWebViewActivity.class);

                intent.putExtra("url", url);
                intent.putExtra("title", title);

                mHostActivity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void takePhoto() {
        // Does nothing unless the host is a WebViewActivity, which runs the permission check.
        if (mHostActivity instanceof WebViewActivity) {
            ((WebViewActivity) mHostActivity).checkTakePhotoPermission();
        }
    }


    @JavascriptInterface
    public void finishActivity() {
        // RESULT_OK lets an activity that started this page for a result see success.
        mHostActivity.setResult(Activity.RESULT_OK);
        mHostActivity.finish();
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        // Only titled pages act on this call. It uses Activity.setTitle, not the TitleBar update
        // in setActionBarTitle.
        if (mHostActivity instanceof TitleWebViewActivity) {
            mHostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHostActivity.setTitle(title);
                }
            });
        }
    }

    @JavascriptInterface
    public void startIccIdScan() {

        Intent intent = new Intent(mHostActivity, IccidScanActivity.class);
        mHostActivity.startActivityForResult(intent, REQUEST_CODE_ICCID_CARD);
    }

    public final static int ID_CARD_DETECTION_TYPE_SINGLE_BUTTON = 1;
    public final static int ID_CARD_DETECTION_TYPE_DOUBLE_BUTTON = 3;

    /**
     * A mutable static shared by every instance. The page reads it through checkIdCardDetection,
     * where 1 means single button and 3 means double.
     */
    public static int ID_CARD_DETECTION_TYPE = ID_CARD_DETECTION_TYPE_SINGLE_BUTTON;

    @JavascriptInterface
    public int checkIdCardDetection() {
        return ID_CARD_DETECTION_TYPE;
    }

    @JavascriptInterface
    public void gotoMain() {

        Intent intent = new Intent(mHostActivity, MainActivity.class);

        mHostActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void showActionBar(final int show, final String title) {
        if (mHostActivity instanceof WebViewActivity) {

            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Only 1 shows the bar. Any other number passes false.
                    boolean showBar = show == 1 ? true : false;
                    ((WebViewActivity) mHostActivity).showActionBar(showBar, title);
                }
            });
        }
    }


    /**
     * Joins three values with commas: the channel from the Walle library, the OAID, and the MD5 of
     * the IMEI, for example "ch,oaid,md5". Java concatenation turns a null channel into the text
     * "null".
     */
    @JavascriptInterface
    public String getCommonParams() {

        String channel = WalleChannelReader.getChannel(GoldDiggerApplication.Companion.getAppContext());
        String oaid = "," + CommonUtils.getOAID(GoldDiggerApplication.Companion.getAppContext());
        String imeiMD5 = "," + CommonUtils.getImeiMD5(CommonUtils.getImei(GoldDiggerApplication.Companion.getAppContext()));
        return channel + oaid + imeiMD5;
    }
}
