package com.xiaomi.passport.ui.presenter;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.passport.data.LoginPreference;
import com.xiaomi.passport.ui.data.PhoneAccount;

import androidx.annotation.NonNull;

/**
 * 定义登录过程中可以发生的事件
 * Base login process events.
 */

public class BaseLoginPresenter {
    /**
     * Listener for every outcome of the login flow: config loaded, success, user info, ticket
     * sent, error, and the captcha, web-auth or choose-login prompts. It declares no default
     * methods, so an implementation must handle each callback, even ones its screen never expects.
     * Only the phone-account ticket callback marks its account argument as non-null.
     */
    public interface OnBaseLoginListener {

        /**
         * 返回获取到的登录配置
         * callback with the loaded loginPreference data
         */
        void onGetConfigSuccess(LoginPreference loginPreference);

        /**
         * 登录成功事件
         * callback for login success
         */
        void onLoginSuccess(AccountInfo accountInfo);

        /**
         * 拉取用户信息成功事件
         * callback for query user info
         */
        void onQueryUserInfo(RegisterUserInfo registerUserInfo);

        /**
         * 发送ticket成功事件
         * callback for ticket send success
         * @param phoneAccount 是本次发送ticket的电话号码等信息
         * @param ticketDeliverWay 是本次ticket的投送方式
         */
        void onSendTicketSuccessWithPhoneAccount(@NonNull  PhoneAccount phoneAccount, int ticketDeliverWay);

        /**
         * 发送ticket成功事件
         * callback for ticket send success with a phone number
         */
        void onSentSuccessWithPhoneNum(int registerHandle);

        /**
         * 错误事件
         * callback for any error happen
         */
        void onError(String errorMessage);

        /**
         * 需要图形验证码事件
         * callback for captcha check
         */
        void onNeedCaptchaCode(String captchaImgRemoteUrl, String ssecurity);

        /**
         * 需要网页验证事件
         * callback for web auth check
         */
        void onNeedWebAuth(String webAuthUrl);

        /**
         * 需要选择登录方式事件
         * callback when a login way has to be chosen
         */
        void onNeedChooseLogin(RegisterUserInfo registerUserInfo);

    }
}
