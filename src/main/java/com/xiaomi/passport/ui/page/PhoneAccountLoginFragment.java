/*
 * Shows a one-tap login page that offers the one or two phone accounts found for this device. The
 * tapped account is either logged in directly or, if it cannot log in, offered for registration.
 * onActivityCreated reads the arguments (initVars), starts a background query when no account list
 * was passed in (initSettings), and draws the single- or double-card layout from mPhoneAccountList
 * (updateViews); the query callback calls updateViews again. A card tap goes through
 * onCardClicked, which first requires protocol agreement, then starts a login task whose callback
 * finishes the activity or falls back to phone-number input, or opens the register dialog leading
 * to InputRegisterPasswordFragment. The dialog's phone and account survive activity recreation
 * through the saved instance state, and releaseViews cancels pending work when the view is
 * destroyed.
 */
package com.xiaomi.passport.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.ActivatorPhoneInfo;
import com.xiaomi.accountsdk.account.data.PhoneTokenRegisterParams;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.accountsdk.utils.AccountLogger;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;
import com.xiaomi.passport.callback.LoginPhoneAccountCallback;
import com.xiaomi.passport.task.BgTask;
import com.xiaomi.passport.ui.data.PhoneAccount;
import com.xiaomi.passport.ui.internal.util.SysHelper;
import com.xiaomi.passport.ui.presenter.PhoneAutoLoginFragmentPresenter;
import com.xiaomi.passport.ui.utils.LoginAndRegisterController;
import com.xiaomi.passport.ui.utils.LoginFailedReasonHolder;
import com.xiaomi.passport.ui.view.AgreementView;
import com.xiaomi.passport.ui.view.PassportDialog;
import com.xiaomi.passport.ui.view.PhoneCard;
import com.xiaomi.passport.ui.view.QueryPhoneAccountViewHolder;
import com.xiaomi.passport.uicontroller.PhoneLoginController;
import com.xiaomi.passport.uicontroller.SimpleFutureTask;
import com.xiaomi.passport.utils.CountryCodePhoneNumber;
import com.xiaomi.passport.utils.MultiLangTextFormatter;
import com.xiaomi.phonenum.procedure.AccountPhoneNumberSourceFlag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/** 手机号一键登录页面 */
public class PhoneAccountLoginFragment extends BaseLoginFragment {
    private static final String TAG = "PhoneAccountLoginFragment";

    /**
     * Saved-state keys, written only while the register dialog is showing, so their presence in
     * onActivityCreated means the dialog must be shown again.
     */
    private final String KEY_SHOW_PHONE = "show_phone";
    private final String KEY_PHONE_ACCOUNT = "phone_account";

    private PhoneCard mPhoneAccountCard1;
    private PhoneCard mPhoneAccountCard2;
    private AgreementView mAgreementView;

    /**
     * Null when no query is running; queryPhoneAccount cancels any previous task before replacing
     * it.
     */
    private BgTask<List<PhoneAccount>> mQueryPhoneAccountTask;

    /**
     * Cancelled before each new login, so only the latest tapped account's result reaches the
     * callback.
     */
    private SimpleFutureTask<AccountInfo> mLoginPhoneAccountTask;

    private SimpleFutureTask<AccountInfo> mRegisterPhoneAccountTask;

    // 这列是对话框中的信息，为了在activity销毁重建时恢复
    private PassportDialog registerDialog;
    /**
     * Phone text and account behind the register dialog, kept so onSaveInstanceState can store
     * them.
     */
    private String mShowPhone;
    private PhoneAccount mPhoneAccount;

    /**
     * Read from the arguments (default 0) and handed to the background query as its number-source
     * flag.
     */
    private int mAccountPhoneNumberSourceFlag;
    private Button mLoginOtherButton;
    private QueryPhoneAccountViewHolder mQueryPhoneAccountViewHolder;

    /**
     * Null means the accounts are not known yet and the query view is shown; an empty list sends
     * the user to phone-number input; only the first two entries get cards.
     */
    private List<PhoneAccount> mPhoneAccountList;

    private View mRootView;

    // 统计使用的登录方式
    private String mStatLoginType = "一键登录";

    /**
     * Nulling the field after cancelAndRelease makes repeated calls no-ops.
     */
    private void cancelQueryAccount() {
        if (mQueryPhoneAccountTask != null) {
            mQueryPhoneAccountTask.cancelAndRelease();
            mQueryPhoneAccountTask = null;
        }
    }

    /**
     * A null list counts as 0, so stat and layout choices work before the query returns.
     */
    private int getAccountNum() {
        return mPhoneAccountList == null ? 0 : mPhoneAccountList.size();
    }

    /**
     * Queries only when the arguments supplied no accounts; SNS login stays hidden until
     * updateViews knows the list.
     */
    private void initSettings() {
        if (mPhoneAccountList == null || mPhoneAccountList.isEmpty()) {
            queryPhoneAccount();
        }
        mLoginUIAction.showSNSLoginFragment(false);
    }

    /**
     * Called from onCreateView here and in the half-screen subclass, so both layouts must contain
     * these view ids.
     */
    public void initViews(View rootView) {
        mRootView = rootView;
        mQueryPhoneAccountViewHolder = new QueryPhoneAccountViewHolder(rootView.findViewById(R.id.query_phone_account));
        mQueryPhoneAccountViewHolder.setOnActionClickListener(new QueryPhoneAccountViewHolder.OnActionClickListener() {
            @Override
            public void onSkipClicked(View skipView) {
                // Cancelling first keeps the query callback from updating or navigating after the
                // user has already left.
                cancelQueryAccount();
                mLoginUIAction.gotoFragment(BaseLoginFragment.LoginFragmentType.INPUT_PHONE_NUMBER, null,
                        true, false);
            }
        });

        mLoginOtherButton = rootView.findViewById(R.id.login_other);
        mLoginOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Exactly one account records the single-SIM stat; any other count, including 0,
                // records the double-SIM one.
                if (getAccountNum() == 1) {
                    statClick(R.string.passport_stat_tip_single_sim_login_page_click_login_other);
                } else {
                    statClick(R.string.passport_stat_tip_double_sim_login_page_click_login_other);
                }
                mLoginUIAction.gotoFragment(BaseLoginFragment.LoginFragmentType.INPUT_PHONE_NUMBER, null,
                        false, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initVars() {
        Bundle bundle = getFullArguments();
        mAccountPhoneNumberSourceFlag = bundle.getInt(
                "account_phone_number_source_flag", 0);
        // A list already held, from an earlier argument read or query, is not overwritten by the
        // arguments.
        if (mPhoneAccountList == null) {
            mPhoneAccountList = bundle.getParcelableArrayList("phone_accounts");
        }
    }

    @Override
    public BaseFragment.StatParams getStatParams() {
        int accNum = getAccountNum();
        // With no accounts known yet the page is still reported, but with a null tip string.
        if (accNum == 1) {
            return new BaseFragment.StatParams(
                    "一键登录页面",
                    getString(R.string.passport_stat_tip_single_sim_login_page_browse));
        } else if (accNum > 1) {
            return new BaseFragment.StatParams(
                    "一键登录页面",
                    getString(R.string.passport_stat_tip_double_sim_login_page_browse));
        } else {
            return new BaseFragment.StatParams("一键登录页面", null);
        }
    }

    @Override
    public String getLoginTypeStatName() {
        return mStatLoginType;
    }

    /**
     * If the protocol is not yet agreed, the dialog's confirm button marks it agreed and calls
     * this method again, so the second pass gets past the check. The click stat is recorded on
     * both passes.
     */
    private void onCardClicked(@NonNull View view, @NonNull final PhoneAccount phoneAccount) {
        if (getAccountNum() == 1) {
            statClick(R.string.passport_stat_tip_single_sim_login_page_click_login_now);
        } else {
            statClick(R.string.passport_stat_tip_double_sim_login_page_click_sim_login);
        }

        if (!mAgreementView.isUserAgreedProtocol()) {
            showAgreementDialog(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mAgreementView.setUserAgreementSelected(true);
                    onCardClicked(v, phoneAccount);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }

        // Accounts that can log in go straight to login; others get the register dialog.
        if (phoneAccount.canLogin()) {
            mStatLoginType = "一键登录-已注册手机号";
            mLoginLoadingDialog.show(R.string.passport_dialog_doing_login);
            if (mLoginPhoneAccountTask != null) {
                mLoginPhoneAccountTask.cancel(true);
            }
            mLoginPhoneAccountTask = LoginAndRegisterController.loginPhoneAccount(
                    getContext(), mSid, phoneAccount, new _LoginPhoneAccountCallback(getContext()));
        } else {
            mStatLoginType = "一键登录-未注册手机号";

            // The number is prefixed with its country code and forced left-to-right so it reads
            // correctly in right-to-left languages.
            String phone = MultiLangTextFormatter.forceLTR(
                    CountryCodePhoneNumber.addPhoneWithCountyCode(phoneAccount.registerUserInfo.phone));

            // Stored before the dialog opens so a recreation while it is visible can restore it.
            mShowPhone = phone;
            mPhoneAccount = phoneAccount;
            showIsRegisterDialog(phone, phoneAccount);
        }
    }

    /**
     * The runnable gets the application context rather than the fragment's. The success callback
     * ignores results once the activity is gone, sends a null result to phone-number input, and
     * otherwise stores the list and redraws.
     */
    private void queryPhoneAccount() {
        cancelQueryAccount();

        mQueryPhoneAccountTask = new BgTask<>(
                new QueryPhoneAccountBgRunnable(getContext().getApplicationContext(),
                        mSid, mAccountPhoneNumberSourceFlag),
                new BgTask.SuccessResultRunnable<List<PhoneAccount>>() {
                    @Override
                    public void run(List<PhoneAccount> result) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (result == null) {
                            mLoginUIAction.gotoFragment(LoginFragmentType.INPUT_PHONE_NUMBER,
                                    null, true, false);
                            return;
                        }
                        mPhoneAccountList = result;
                        updateViews();
                    }
                }, null);
        mQueryPhoneAccountTask.execute();
    }

    /**
     * Builds register parameters from the account's hashed phone number and activator token plus
     * its register ticket token, then replaces this page with the password page in the container
     * that holds this fragment's view. Needs getView() to be non-null, which holds while the
     * dialog that calls it is showing.
     */
    private void registerPhoneUserInfo(String showPhone, PhoneAccount phoneUserInfo) {
        AccountLogger.log(TAG, "start to set password");

        ActivatorPhoneInfo info = new ActivatorPhoneInfo.Builder()
                .phoneHash(phoneUserInfo.accountCertification.hashedPhoneNumber)
                .activatorToken(phoneUserInfo.accountCertification.activatorToken)
                .build();
        PhoneTokenRegisterParams params = new PhoneTokenRegisterParams.Builder()
                .phoneTicketToken(showPhone, phoneUserInfo.registerUserInfo.ticketToken)
                .phoneHashActivatorToken(info)
                .serviceId(mSid)
                .build();
        InputRegisterPasswordFragment fragment = InputRegisterPasswordFragment.newInstance(
                params, getArguments(), true);
        SysHelper.replaceToFragment(getActivity(), fragment, false, true,
                ((ViewGroup) getView().getParent()).getId());
    }

    /**
     * Also dismisses the register dialog so it does not outlive the destroyed view.
     */
    private void releaseViews() {
        cancelQueryAccount();
        mQueryPhoneAccountViewHolder.release();
        if (mLoginPhoneAccountTask != null) {
            mLoginPhoneAccountTask.cancel(true);
            mLoginPhoneAccountTask = null;
        }
        if (mRegisterPhoneAccountTask != null) {
            mRegisterPhoneAccountTask.cancel(true);
            mRegisterPhoneAccountTask = null;
        }
        if (registerDialog != null) {
            registerDialog.dismiss();
            registerDialog = null;
        }
    }

    /**
     * Chooses between the query-in-progress view, a jump to phone-number input for an empty list,
     * the single-card layout for one account, and the double-card layout otherwise. mAgreementView
     * is reassigned to whichever layout is shown, so every later agreement call acts on the
     * visible one.
     */
    private void updateViews() {
        if (mPhoneAccountList == null) {
            mQueryPhoneAccountViewHolder.setVisible(true);
        } else {
            // SNS login is shown here only once the list is known, and only if canShowSNS allows
            // it.
            mLoginUIAction.showSNSLoginFragment(canShowSNS());
            if (mPhoneAccountList.size() == 0) {
                mLoginUIAction.gotoFragment(LoginFragmentType.INPUT_PHONE_NUMBER, null,
                        true, false);
            } else {
                mQueryPhoneAccountViewHolder.setVisible(false);

                View singleView = mRootView.findViewById(R.id.single_phone_account);
                View doubleView = mRootView.findViewById(R.id.double_phone_account);
                if (mPhoneAccountList.size() == 1) {
                    singleView.setVisibility(View.VISIBLE);
                    doubleView.setVisibility(View.GONE);

                    mAgreementView = singleView.findViewById(R.id.agreement_view_for_single);
                    mPhoneAccountCard1 = singleView.findViewById(R.id.phone_account_card);
                    mPhoneAccountCard1.update(mPhoneAccountList.get(0));
                    // In the single layout the login_or_register button, not the card, triggers
                    // login.
                    singleView.findViewById(R.id.login_or_register).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    onCardClicked(v, mPhoneAccountList.get(0));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                } else {
                    singleView.setVisibility(View.GONE);
                    doubleView.setVisibility(View.VISIBLE);

                    mAgreementView = doubleView.findViewById(R.id.agreement_view_for_double);

                    mPhoneAccountCard1 = doubleView.findViewById(R.id.phone_account_card_1);
                    mPhoneAccountCard2 = doubleView.findViewById(R.id.phone_account_card_2);
                    // With three or more accounts, only indexes 0 and 1 get cards.
                    mPhoneAccountCard1.update(mPhoneAccountList.get(0));
                    mPhoneAccountCard1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            onCardClicked(v, mPhoneAccountList.get(0));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    mPhoneAccountCard2.update(mPhoneAccountList.get(1));
                    mPhoneAccountCard2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            onCardClicked(v, mPhoneAccountList.get(1));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                mAgreementView.setLoginAgreementAndPrivacy(mLoginAgreementAndPrivacy);
                // The agreement view receives every account in the list, including any without a
                // card.
                mAgreementView.updateUserAgreement(mPhoneAccountList.toArray(new PhoneAccount[0]));
                mAgreementView.setVisibility(mNeedShowUserAgreement? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * initVars must run before initSettings so a list from the arguments prevents an unneeded
     * query. The register dialog is restored only when both saved values are present.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initVars();
        initSettings();
        updateViews();
        if (savedInstanceState != null) {
            mShowPhone = savedInstanceState.getString(KEY_SHOW_PHONE);
            mPhoneAccount = savedInstanceState.getParcelable(KEY_PHONE_ACCOUNT);
            if (mShowPhone != null && mPhoneAccount != null) {
                showIsRegisterDialog(mShowPhone, mPhoneAccount);
            }
        }
    }

    @Override
    public void setUserAgreementState(boolean isUserAgreementSelected) {
        if (mAgreementView != null) {
            mAgreementView.setUserAgreementSelected(isUserAgreementSelected);
        }
    }

    /**
     * Before any card layout is drawn there is no agreement view, and that case counts as agreed.
     */
    @Override
    public boolean isUserAgreementSelected() {
        return mAgreementView == null || mAgreementView.isUserAgreedProtocol();
    }

    @Override
    public void onCallAgreementConfirm(View.OnClickListener onAgreeClick) {
        showAgreementDialog(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onAgreeClick.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Requires updateViews to have drawn a card layout, since mAgreementView is unset before that.
     */
    @Override
    public String getAgreements() {
        return mAgreementView.getAppAgreement();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.passport_fragment_phone_account_login, container, false);
        initViews(root);
        return root;
    }

    /**
     * Releases tasks and the dialog before the superclass tears the view down.
     */
    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    /**
     * When the dialog is not showing, the keys are left out, so onActivityCreated reads nulls and
     * skips the dialog.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (registerDialog != null && registerDialog.isShowing()) {
            outState.putString(KEY_SHOW_PHONE, mShowPhone);
            outState.putParcelable(KEY_PHONE_ACCOUNT, mPhoneAccount);
        }
    }

    /**
     * 在后台线程查询本机手机号对应的账号
     */
    public static class QueryPhoneAccountBgRunnable implements BgTask.BgTaskRunnable<List<PhoneAccount>> {
        /**
         * Fields are final and set once by the outer fragment before the task runs.
         */
        public final Context appContext;
        public final String sid;
        public final int queryFlag;

        private QueryPhoneAccountBgRunnable(Context context, String sid, int queryFlag) {
            appContext = context;
            this.sid = sid;
            this.queryFlag = queryFlag;
        }

        /**
         * Runs on BgTask's background thread; the stored int flag is wrapped into an
         * AccountPhoneNumberSourceFlag for the presenter.
         */
        @Override
        public List<PhoneAccount> run() {
            return PhoneAutoLoginFragmentPresenter.getPhoneAccount(appContext,
                    sid, new AccountPhoneNumberSourceFlag(queryFlag));
        }
    }
    /**
     * Each handler returns early when the activity is no longer alive, so a late server reply does
     * not touch destroyed UI.
     */
    public class _LoginPhoneAccountCallback extends LoginPhoneAccountCallback {
        public _LoginPhoneAccountCallback(Context context) {
            super(context);
        }

        @Override
        public void onLoginSuccess(@NonNull AccountInfo accountInfo) {
            // On success the pass token is stored before the activity finishes with the login
            // result.
            if (!isActivityAlive()) {
                return;
            }
            mLoginLoadingDialog.dismiss();
            LoginAndRegisterController.storePassToken(getContext(), accountInfo);
            LoginAndRegisterController.finishWithLoginResult(
                    getActivity(), accountInfo, mLoginAgreementAndPrivacy);
        }

        @Override
        public void onLoginFailed(String reason) {
            if (!isActivityAlive()) {
                return;
            }
            // The failure reason is recorded in LoginFailedReasonHolder as well as shown as a
            // toast.
            LoginFailedReasonHolder.set(reason);
            mLoginLoadingDialog.dismiss();
            showToast(reason);
        }

        @Override
        public void onServerError(PhoneLoginController.ErrorCode errorCode, PassThroughErrorInfo errorInfo) {
            if (!isActivityAlive()) {
                return;
            }
            mLoginLoadingDialog.dismiss();
            super.onServerError(errorCode, errorInfo);
        }

        @Override
        public void onTzSignInvalid() {
            // The superclass handler runs before the alive check, so it runs even when the
            // activity is gone; only the navigation to phone-number input is skipped.
            super.onTzSignInvalid();

            if (!isActivityAlive()) {
                return;
            }
            mLoginUIAction.gotoFragment(LoginFragmentType.INPUT_PHONE_NUMBER, null, true, false);
        }

        @Override
        public void onTicketOrTokenInvalid() {
            // Same order as onTzSignInvalid: superclass handling first, then a fallback to
            // phone-number input if the activity is still alive.
            super.onTicketOrTokenInvalid();

            if (!isActivityAlive()) {
                return;
            }
            mLoginUIAction.gotoFragment(LoginFragmentType.INPUT_PHONE_NUMBER, null, true, false);
        }

        @Override
        public void onNeedNotification(String r, String securityStatusUrl) {
            if (!isActivityAlive()) {
                return;
            }
            // Records a fixed reason and opens the account notification activity from the account
            // manager for the given security status URL.
            LoginFailedReasonHolder.set("NeedNotification");
            mLoginLoadingDialog.dismiss();
            Intent intent = XiaomiAccountManager.get(context).getAccountNotificationActivityIntent(
                    "passportapi", securityStatusUrl, null, null);
            context.startActivity(intent);
        }
    };

    /**
     * Overridden by the half-screen subclass to keep SNS login hidden.
     */
    public boolean canShowSNS() {
        return true;
    }

    // 弹出对话框，是否注册
    public void showIsRegisterDialog(final String showPhone, final PhoneAccount phoneAccount) {
        // Kept in a field so onSaveInstanceState can check isShowing and releaseViews can dismiss
        // it. A new call replaces the field without dismissing an earlier dialog. The cancel
        // button has no listener.
        registerDialog = new PassportDialog(getContext());
        registerDialog.setTitle(getString(R.string.passport_register_dialog_title))
                .setMessage(String.format(getString(R.string.pasport_register_dialog_message), showPhone))
                .setPositiveButton(getString(R.string.passport_register_dialog_positive), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        registerPhoneUserInfo(showPhone, phoneAccount);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setNegativeButton(getString(android.R.string.cancel), null)
                .show();
    }
}
