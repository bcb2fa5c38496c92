/*
 * Runs the loading stage of a verification flow. On first resume it checks the device, sends an
 * init request and parses the returned protocol into SdkSession. It may then show an H5 guide page
 * in a web view, and it waits for both a permission pass and a VerifyToken result before starting
 * face, OCR or NFC verification. Network callbacks, web view events and permission results all
 * reach the main-thread handler as messages, so UI changes and error exits happen in one place.
 * Most errors are sent as code 903, which may show a dialog and then finishes the activity and
 * reports the code through SdkSession.notifyError.
 */
package face.loading;

import baseverify.VerifyCallback;
import baseverify.VerifyLauncher;

import helper.ActivityHelper;
import helper.DeviceCheckUtils;
import helper.ProguardChecker;
import helper.ProtocolUtils;
import helper.StringResolver;
import helper.ThemeHelper;
import helper.VerifyRequester;

import net.NetClient;

import res.ResourceIds;
import res.ResourceIds.ColorIds;
import res.ResourceIds.StringIds;

import session.SdkSession;

import style.WindowStyler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTLoadingFragment;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.AndroidDocConfig;
import com.dtf.face.config.NavigatePage;
import com.dtf.face.config.Protocol;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.config.ToygerExtConfig;
import com.dtf.face.config.WishConfig;
import com.dtf.face.log.MemoryService;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.ui.toyger.FaceLoadingFragment;
import com.dtf.face.ui.widget.ToygerWebView;
import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.face.utils.EnvCheck;
import com.dtf.face.verify.IFlowCheck;
import com.dtf.face.verify.IOcrResultCallback;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one verification step is started per instance. The started flag keeps startEnvCheck to the
 * first onResume, and setupFlowCheck finishes the activity once the next screen has been launched.
 */
public class FaceLoadingActivity extends BaseVerifyActivity {

    /**
     * Used as the key in lifecycle log events so those events can be told apart from other
     * screens.
     */
    public static final String LOADING_TAG = "FaceLoadingActivity";

    /**
     * Root FrameLayout built in createContainerView with id android.R.id.primary, which
     * attachLoadingFragment uses as the fragment's container and tag suffix.
     */
    public FrameLayout containerLayout;
    /**
     * Created lazily by initAuthWebView only when a navigate page URL is shown; stays null
     * otherwise, so every use checks for null.
     */
    public ToygerWebView webView;
    /**
     * Fragment that owns the loading view, the authorization container and the message boxes;
     * onCreate finishes with Z7001 when it cannot be created, so later code mostly assumes it
     * exists.
     */
    public IDTLoadingFragment loadingFragment;
    /**
     * Set on the first onResume so the env check and init request run once even though onResume
     * repeats, for example after a system permission dialog.
     */
    public boolean started = false;

    /**
     * Set when the user picks OK on the permission-denied dialog; onWindowFocusChanged then
     * re-runs the permission check once the window regains focus.
     */
    public boolean needsAuthStart = false;

    /**
     * UI 主线程
     */

    public Handler handler = new Handler(new Handler.Callback() {

        //-- 用于引导动作执行中处理 --//
        public boolean verifyDone = false; //获取 VerifyToken 结束
        // Both flags must be true before verification starts: verifyDone comes from message 916
        // and loadingShown from message 909. They can arrive in either order, and neither flag is
        // ever reset.
        public boolean loadingShown = false; //权限检查通过
        public boolean verifySuccess = false; //VerifyToken 是否成功获取

        // Runs on the looper of the thread that built the activity, which is the main thread, so
        // any thread may call sendErrorCode or send these messages. Returning false lets Handler's
        // own handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                /**
                 * 错误码消息
                 */
                case 903: {
                    // Every error exit goes through this case, so showErrorDialog always runs on
                    // the main thread whichever callback raised the error.
                    String errorCode = (String) msg.obj;
                    showErrorDialog(errorCode);
                    break;
                }

                /**
                 * H5 页面加载失败
                 */
                case 908: {
                    // "NULL" stands in for a missing message or URL so the load-error event always
                    // has both fields filled in.
                    String log = "NULL";
                    if (msg.obj != null) {
                        log = msg.obj.toString();
                    }
                    String url = "NULL";
                    if (webView != null) {
                        url = webView.getUrl();
                    }
                    RecordService.getInstance().recordEvent(4, "naviLoadError", "url", url, "msg", log);
                    break;
                }

                /**
                 * H5 回调日志
                 */
                case 907: {
                    String log = (String) msg.obj;
                    logGuidLog(log);
                    break;
                }

                /**
                 * VerifyToken 请求结束
                 * @param arg1 == 0: success; 1: error
                 */
                case 916: {
                    verifyDone = true;
                    // arg1 is 0 on success and 1 on failure; requestVerifyToken sets it on one
                    // reused Message before sending.
                    verifySuccess = msg.arg1 == 0;

                    updateLoadingState();
                    break;
                }

                /**
                 * H5 点击授权，进入下一步
                 */
                case 915: {
                    // State "1" makes onAuthClicked log suitable=true. onBaseCheckPassed then runs
                    // the permission check, and on success it sends 909.
                    SdkSession.getInstance().setSuitableState("1");
                    onAuthClicked();
                    onBaseCheckPassed();
                    break;
                }

                /**
                 * 权限检查通过
                 */
                case 909: {
                    loadingShown = true;
                    updateLoadingState();
                    break;
                }

                /**
                 * 用户退出
                 */
                case 906: {
                    handleUserBack(0);
                    break;
                }

                /**
                 * 更新进度条
                 * @param arg1 进度数值
                 */
                case 921: {
                    // Example: a value of 40 shows the bar if it was hidden and sets it to 40; a
                    // value of 100 hides it.
                    final int progress = msg.arg1;
                    ProgressBar progressBar = (ProgressBar) findViewById(ResourceIds.LoadingIds.PROGRESS_BAR);
                    if (progressBar != null) {
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(progress);
                        }
                    }
                    break;
                }

                /**
                 * 页面路由标题
                 */
                case 920: {
                    if (webView != null) {
                        String title = String.valueOf(msg.obj);
                        // The message payload is passed to isOffPageUrl, so the title bar shows
                        // its off-page form when the value does not start with the navigate page
                        // URL.
                        loadingFragment.initTitleBar(isOffPageUrl(title));
                    }
                    break;
                }

                /**
                 * H5 点击授权，重置 SuitableState 后进入下一步
                 */
                case 905: {
                    // Only state "2" is reset to "0" here; any other state, such as "1", is kept
                    // as it is before the same auth steps as case 915.
                    final String suitableState = SdkSession.getInstance().getSuitableState();
                    if (TextUtils.equals(suitableState, "2")) {
                        SdkSession.getInstance().setSuitableState("0");
                    }

                    onAuthClicked();
                    onBaseCheckPassed();
                    break;
                }
            }

            return false;
        }

        // Called after each of 909 and 916. If 909 comes first, the guide is hidden and the
        // loading view shown while the token request finishes. If 916 comes first, nothing happens
        // until 909 arrives; then the two flags together pick setupFlowCheck or error Z1040.
        public final void updateLoadingState() {

            if (verifyDone && loadingShown) { //权限检查通过 & VerifyToken 获取结束
                if (verifySuccess) {
                    //触发下一步（刷脸或者 OCR）
                    setupFlowCheck();
                } else {
                    //VerifyToken 获取失败
                    sendErrorCode("Z1040");
                }
            } else if (loadingShown) {
                if (webView != null) {
                    webView.setVisibility(View.GONE); //隐藏步骤引导
                }

                if (loadingFragment != null) {
                    loadingFragment.showLoadingView();//显示加载框，等待 VerifyToken 流程结束
                }
            }
        }
    });

    /**
     * 判断是否 H5 是否允许后退
     *
     * @return 是否已由 H5 后退
     */
    public boolean handleWebBack() {
        // A page whose URL does not start with the navigate page URL counts as an inner H5 page,
        // so back steps within the web view instead of leaving the flow.
        if (webView != null && isOffPageUrl(webView.getUrl())) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Catches Throwable because a failed native load raises UnsatisfiedLinkError, which is an
     * Error and not an Exception; setupFlowCheck turns false into error Z5115_4.
     */
    public static boolean loadToygerLibrary() {
        try {
            System.loadLibrary("toyger");
            return true;
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Builds a new map on each call from two optional intent extras plus a flag from the client
     * config. Example: liveness_combinations "X,EquipmentLiveness" adds isEquipmentCheck "true";
     * if the key is missing, the flag is left out.
     */
    public final Map<String, Object> buildExtParams() {
        final Intent intent = getIntent();
        Map<String, Object> extParams = new HashMap<>();
        if (intent != null) {
            final String orientation = intent.getStringExtra("ext_params_key_screen_orientation");
            if (!TextUtils.isEmpty(orientation)) {
                extParams.put("ext_params_key_screen_orientation", orientation);
            }

            final String comeFrom = intent.getStringExtra("comeFrom");
            if (!TextUtils.isEmpty(comeFrom)) {
                extParams.put("comeFrom", comeFrom);
            }
        }

        //活体组合中是否包含设备检测
        final AndroidClientConfig config = SdkSession.getInstance().getClientConfig();
        if (config != null && config.getAlgorithm() != null) {
            String livenessCombines = config.getAlgorithm().getString("liveness_combinations");
            if (livenessCombines != null) {
                extParams.put("isEquipmentCheck", String.valueOf(livenessCombines.contains("EquipmentLiveness")));
            }
        }

        return extParams;
    }

    /**
     * 点击授权后的处理
     */

    public void onAuthClicked() {
        // The guide is hidden only while permissions are still pending; if all are granted, the
        // 909 message that follows hides it in updateLoadingState.
        if (webView != null && getPendingPermissions().size() > 0) {
            webView.setVisibility(View.GONE);
        }

        if (TextUtils.equals(SdkSession.getInstance().getSuitableState(), "1")) {
            RecordService.getInstance().recordEvent(2, "guidPage", "action", "click auth", "suitable", "true");
        } else {
            RecordService.getInstance().recordEvent(2, "guidPage", "action", "click auth");
        }
    }

    /**
     * Entry point of the loading flow, called once from onResume. It wires the close and back
     * callbacks and runs the device check. It then builds the init request, whose callback parses
     * the protocol and starts the UI.
     */
    public final void startEnvCheck() {
        ActivityHelper.applyStyle(ActivityHelper.DEFAULT_MODE);

        if (loadingFragment == null) {
            return;
        }

        // onClose goes through the same exit dialog as other user exits, with where = 1 logged as
        // uiBack; onBack only steps the web view back.
        loadingFragment.setCloseCallBack(new IDTFragment.ICloseCallBack() {
            @Override
            public void onClose() {
                handleUserBack(1);
            }

            @Override
            public void onBack() {
                if (webView != null) {
                    webView.goBack();
                }
            }
        });
        loadingFragment.showLoadingView();

        //-- 环境检测 --//
        EnvCheck.EnvErrorType envErrorType = EnvCheck.a();
        // Each failed environment type maps to its own error code, and any type not listed falls
        // to Z1000; the init request is never sent after a failure.
        if (EnvCheck.EnvErrorType.ENV_SUCCESS != envErrorType) {
            if (EnvCheck.EnvErrorType.ENV_ERROR_LOW_OS == envErrorType) {
                sendErrorCode("Z1004");
            } else if (EnvCheck.EnvErrorType.ENV_ERROR_NO_FRONT_CAMERA == envErrorType) {
                sendErrorCode("Z1018");
            } else if (EnvCheck.EnvErrorType.ENV_ERROR_UNSUPPORTED_CPU == envErrorType) {
                sendErrorCode("Z1003");
            } else {
                sendErrorCode("Z1000");
            }
            RecordService.getInstance().recordEvent(2, "enviromentCheck", "result", "false");
            return;
        }
        RecordService.getInstance().recordEvent(2, "enviromentCheck", "result", "success");

        // A null zimId means the session was cleared, so the activity closes without reporting an
        // error code.
        final String zimId = SdkSession.getInstance().getZimId();
        if (zimId == null) {
            finish(); //参数已经被重置，直接 finish 即可
            return;
        }

        //获取初始化参数
        String metaInfo = "";
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("toyger_meta_info")) {
            metaInfo = intent.getStringExtra("toyger_meta_info");
        }

        if (loadingFragment != null) {
            loadingFragment.showLoadingView();
        }

        RecordService.getInstance().recordEvent(2, "startNetInit", "zimId", zimId, "meta", metaInfo);
        // A final copy is kept because the anonymous callback below can only capture effectively
        // final locals.
        final String metaInfoParams = metaInfo;

        //网络调用初始化
        Map<String, Object> params = VerifyLauncher.initVerify(zimId, metaInfoParams, new VerifyCallback() {
            @Override
            public void onError(String code, String message) {
                RecordService.getInstance().recordEvent(4, "netInitRes", "netSuccess", "false", "code", String.valueOf(code), "msg", message);
                sendErrorCode(code);
            }

            @Override
            public void onServerError(String code, String message) {
                RecordService.getInstance().recordEvent(4, "netInitRes", "status", code, "msg", message);
                sendErrorCode(code);
            }

            // Can run off the main thread; that is why initToygerUI re-posts itself to the handler
            // and errors go through sendErrorCode.
            @Override
            public void onSuccess(String protocolStr, String initResponseExt, String wishConfigStr) {

                /**
                 * 更新当前阶段
                 */
                SdkSession.getInstance().setStage("guide");

                RecordService.getInstance().recordEvent(2, "netInitRes", "netSuccess", "true");

                // Any exception thrown while parsing, validating or applying the protocol is
                // caught below and reported as Z1025, so a malformed response ends the flow
                // instead of crashing it.
                try {
                    RecordService.getInstance().recordEvent(1, "netInitRes", "protocol", protocolStr, "extParams", initResponseExt);
                    Protocol initProtocol = JSON.parseObject(protocolStr, Protocol.class);
                    initProtocol.parse(zimId);
                    initProtocol.parseExtParams(initResponseExt);

                    if (!initProtocol.isValid()) {
                        RecordService.getInstance().recordEvent(2, "netInitRes", "parseResult", "false", "protocol", protocolStr);
                        sendErrorCode("Z1025");
                        return;
                    }

                    final ProtocolContent protocolContent = initProtocol.protocolContent;
                    // Reads as protocolContent == null || (no client config && no doc config):
                    // content is rejected only when it is missing or has neither config.
                    if (protocolContent == null || protocolContent.androidClientConfig == null && protocolContent.docConfig == null) {
                        RecordService.getInstance().recordEvent(2, "protocolContent", "protocolContent", "null", "protocol", protocolStr);
                        sendErrorCode("Z1025");
                        return;
                    }

                    //解析 Wish 协议
                    WishConfig wishConfig = JSON.parseObject(wishConfigStr, WishConfig.class);
                    // A non-empty result from the wish protocol check is itself the error code to
                    // report; an empty string means the check passed.
                    final String errorCode = ToygerExtConfig.checkWishProtocol(wishConfig, initProtocol, protocolStr);
                    if (!TextUtils.isEmpty(errorCode)) {
                        sendErrorCode(errorCode);
                        return;
                    }

                    // The wish config and protocol are stored before runProguardCheck and
                    // requestVerifyToken, because both read them back from SdkSession.
                    SdkSession.getInstance().setWishConfig(wishConfig);
                    SdkSession.getInstance().setProtocol(initProtocol);

                    ToygerExtConfig.checkProtocol();

                    // When required classes are missing, runProguardCheck has already finished the
                    // activity with an error code, so nothing else may run here.
                    if (runProguardCheck()) {
                        return;
                    }

                    MemoryService.getInstance().init();

                    // The token request runs in the background while the guide UI is set up; its
                    // result comes back later as message 916.
                    requestVerifyToken();

                    final AndroidClientConfig config = SdkSession.getInstance().getClientConfig();
                    ClientConfigUtil.D(config);
                    ClientConfigUtil.C(config);
                    // The session reset runs after the client config has been passed to
                    // ClientConfigUtil and before the chameleon flag is set, so that flag survives
                    // this reset.
                    SdkSession.getInstance().resetSession();
                    if (config != null && config.getUpload() != null) {
                        SdkSession.getInstance().setChameleonEnabled(config.getUpload().chameleonFrameEnable); //开启拉帧上传
                    }

                    //更新日志上报配置
                    configureLogging();

                    //国际化初始化
                    StringResolver.initSdk(FaceLoadingActivity.this);

                    ClientConfigUtil.E();

                    SgomInfoManager.updateSgomInfo(2030369949, null);


                    RecordService.getInstance().recordEvent(2, "netInitRes", "parseResult", "true");
                    // Only the wish flow checks free storage before building the UI; other flows
                    // go straight to initToygerUI.
                    if (wishConfig != null) {
                        checkStorageThenInit();
                    } else {
                        initToygerUI();
                    }

                } catch (Exception e) {
                    RecordService.getInstance().recordEvent(2, "netInitRes", "parseSuccess", "false", "protocol", protocolStr, "msg", RecordService.getStackTraceString(e));
                    sendErrorCode("Z1025");
                }
            }
        });

        // initVerify returns the request parameters and puts its APICallback in them under the
        // "callback" key, which sendRequest receives below. The device token is only added when
        // non-empty.
        String deviceToken = SdkSession.getInstance().getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("deviceToken", deviceToken);
        }

        RecordService.getInstance().flush(false);
        SdkSession.getInstance().setStage("init");
        NetClient.getInstance().sendRequest(params, (APICallback) params.get("callback"));
    }

    /**
     * 检查剩余存储空间（MB）
     */
    public void checkStorageThenInit() {
        // Starts at 100 so that if StatFs throws, the value still passes the check below.
        long totalSize = 100;

        try {
            totalSize = new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / 1024L / 1024L;
        } catch (Throwable e) {
        }
        // Available bytes are cut down to whole megabytes. Example: 52,428,800 bytes gives 50,
        // under 100, so Z1034 is sent and its storage dialog is shown; 200 MB goes on to
        // initToygerUI.
        if (totalSize < 100) {
            sendErrorCode("Z1034");
        } else {
            initToygerUI();
        }
    }

    /**
     * Decides whether to show the H5 guide page. If it is shown, permissions wait for the page's
     * auth click (messages 905 and 915). Otherwise the permission check runs at once.
     */
    public void initToygerUI() {

        // The init callback may run on a network thread, and the web view and fragments must be
        // touched on the main thread, so the call re-posts itself through the main-thread handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initToygerUI();
                }
            });
            return;
        }

        boolean startGuid = false;

        //-- 是否使用引导动作 --//
        String suitableType = "0";

        // suitableType stays "0" unless the config has a suitableType entry and DeviceCheckUtils
        // reports the device as unsupported; then the config's value is used.
        final AndroidClientConfig config = SdkSession.getInstance().getClientConfig();
        if (config != null) {
            if (config.suitable != null) {

                //设备检测不通过时使用下发的 suitableType
                if (config.suitable.containsKey("suitableType")) {
                    if (!DeviceCheckUtils.checkDeviceSupport(this)) {
                        suitableType = config.suitable.get("suitableType");
                    }
                }

                SdkSession.getInstance().setSuitableState(suitableType);

                // For any non-"0" type, the suitable map is turned to JSON text, renamed with two
                // string replacements and parsed back into a new HashMap.
                if (!TextUtils.equals(suitableType, "0")) {
                    config.suitable = JSON.parseObject(JSON.toJSON(config.suitable).toString().replace("voiceUrl", "dtf").replace("voiceSig", "sigdtf"), HashMap.class);
                }
            }

            final NavigatePage page = SdkSession.getInstance().getNavigatePage();
            // A page is shown when it is enabled or needs the rare-character UI; with
            // hideAgreement set below, a page shown only for rare characters hides its agreement.
            if (page != null && (page.isEnable() || page.isNeedRareCharUi())) {
                final String url = page.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // A false result means initAuthWebView already finished the activity or
                    // skipped to the permission check, so nothing more is done here.
                    if (!initAuthWebView()) {
                        return;
                    }

                    if (loadingFragment != null) {
                        final ViewGroup contentView = loadingFragment.getAuthorizationViewContainer();
                        if (contentView != null && webView != null) {
                            // The web view may already sit in this container from initAuthWebView,
                            // and addView throws if a child already has a parent, so the container
                            // is emptied first.
                            contentView.removeAllViews();
                            contentView.addView(webView);

                            //初始化授权页样式
                            applyAuthorizationView();
                        } else {
                            //没有授权页容器时，直接显示加载框
                            loadingFragment.hideAuthorizationView();
                            loadingFragment.showLoadingView();
                        }
                    }

                    if (webView != null) {
                        if (page.isNeedRareCharUi()) {
                            // Sets the flag checked in onResume and initAuthWebView;
                            // WebView.resumeTimers restarts timers for every web view in the
                            // process.
                            ToygerSettings.needResumeTimers = true;
                        }

                        webView.setHandler(handler);
                        // Query parameters tell the page the platform, the suitable type, the UI
                        // language, a version string, rare-character mode and whether to hide the
                        // agreement; each is appended to the server URL.
                        final Uri.Builder builder = Uri.parse(url).buildUpon();
                        builder
                           .appendQueryParameter("deviceType", "android")
                           .appendQueryParameter("suitableType", suitableType);
                        builder.appendQueryParameter("lan", StringResolver.isChinese() ? "zh-CN" : "en");

                        builder.appendQueryParameter("version", "2.3.43")
                                .appendQueryParameter("rareCharacter", page.isNeedRareCharUi() ? "YES" : "NO")
                                .appendQueryParameter("hideAgreement", !page.isEnable() ? "YES" : "NO");

                        // The built URL is passed to the JSHookAop hook and then loaded into the
                        // web view.
                        String loadUrl = builder.toString();
                        JSHookAop.loadUrl(webView, loadUrl);
                        webView.loadUrl(loadUrl);

                        webView.setVisibility(View.VISIBLE);

                        RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", String.valueOf(page.isEnable()), "url", loadUrl);
                        startGuid = true;

                    }
                }
            }
        }

        // With no guide page the user never clicks auth, so the permission check starts here, and
        // state "2" is reset to "0" as in case 905.
        if (!startGuid) {
            RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", "false");
            onBaseCheckPassed();

            if (TextUtils.equals("2", suitableType)) {
                SdkSession.getInstance().setSuitableState("0");
            }
        }

    }

    /**
     * Returns true when a web view exists and the authorization view is shown. If the web view
     * cannot be built, it either finishes with Z1039 or skips the guide, depending on
     * ClientConfigUtil.d, and returns false in both cases.
     */
    public final boolean initAuthWebView() {
        if (loadingFragment != null && webView == null) {
            ViewGroup contentView = loadingFragment.getAuthorizationViewContainer();
            try {
                webView = new ToygerWebView(this, null);
                if (contentView != null) {
                    contentView.addView(webView);
                    // Timers are resumed at once here because the web view is made after
                    // onResume's resume call may already have run.
                    if (ToygerSettings.needResumeTimers && webView != null) {
                        webView.resumeTimers();
                    }
                }
            } catch (Exception e) {
                final AndroidClientConfig config = SdkSession.getInstance().getClientConfig();
                // When the fallback is on, a failed web view does not end the flow: the auth click
                // is logged, the loading view is hidden and permissions are checked as if the
                // guide had been accepted.
                final boolean enableEnvFallback = ClientConfigUtil.d(config);
                RecordService.getInstance().recordEvent(4, "initAuthWebviewError", "errMsg", RecordService.getStackTraceString(e), "ENABLE_ENV_PRIORITY", config == null || config.clientExtParamStr == null ? "" : config.clientExtParamStr);
                if (!enableEnvFallback) {
                    finishWithCode("Z1039");
                } else {
                    onAuthClicked();
                    if (loadingFragment != null) {
                        loadingFragment.hideLoadingView();
                    }
                    onBaseCheckPassed();
                }
                return false;
            }
        }

        // Reached when the web view was just created or already existed; the loading view is
        // hidden so the authorization container is visible.
        loadingFragment.showAuthorizationView();
        loadingFragment.hideLoadingView();

        return true;
    }

    /**
     * Sets a full-size FrameLayout as the content view, with a fixed id so fragment transactions
     * and the fragment tag can refer to it.
     */
    public final void createContainerView() {
        containerLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(layoutParams);
        containerLayout.setId(android.R.id.primary);
        containerLayout.setBackgroundColor(ThemeHelper.instance.getLoadingPageColor(this, ColorIds.LOADING_BACKGROUND));
        setContentView(containerLayout);
    }

    public final IDTLoadingFragment createLoadingFragment() {
        IDTLoadingFragment loadingFrag = null;

        if (containerLayout != null) {
            Class fragmentClass = SdkSession.getInstance().getLoadingFragmentClass();
            // The session may name a custom fragment class; with none, FaceLoadingFragment is
            // used.
            Fragment newFrag = attachLoadingFragment(containerLayout.getId(), fragmentClass == null ? FaceLoadingFragment.class : fragmentClass);
            // A class that does not implement IDTLoadingFragment, or a failed attach returning
            // null, leaves the result null and makes onCreate finish with Z7001.
            if (newFrag instanceof IDTLoadingFragment) {
                loadingFrag = (IDTLoadingFragment) newFrag;
            } else {
                RecordService.getInstance().recordEvent(2, "ToygerLoadingInit", "msg", "Invalid Clz");
            }
        } else {
            RecordService.getInstance().recordEvent(2, "ToygerLoadingInit", "msg", "Container Null");
        }

        return loadingFrag;
    }

    /**
     * Called from onDestroy; history is cleared before destroy, and nothing happens when no guide
     * page was ever shown.
     */
    public final void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
        }
    }

    /**
     * An empty code becomes Z1000 so a code is always reported.
     */
    public final void showErrorDialog(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "Z1000";
        }

        // A dialog is shown only when the session allows it and showErrorMessageBox has a layout
        // for the code; otherwise, or if the fragment is null, the activity finishes at once. With
        // a dialog, finishing waits for OK.
        if (SdkSession.getInstance().isErrorDialogEnabled()) {
            final String reason = errorCode;
            if (!showErrorMessageBox(errorCode, new IDTLoadingFragment.IMessageBoxCB() {
                @Override
                public void onOK() {
                    finishWithCode(reason);
                }

                @Override
                public void onCancel() {
                }
            })) {
                finishWithCode(errorCode);
            }
        } else {
            finishWithCode(errorCode);
        }
    }

    /**
     * Used from background callbacks as well; posting code 903 keeps the dialog and finish on the
     * main thread.
     */
    public void sendErrorCode(String errorCode) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = errorCode;

        handler.sendMessage(message);
    }

    /**
     * The activity is finished before SdkSession.notifyError reports the code.
     */
    public final void finishWithCode(String errorCode) {
        RecordService.getInstance().recordEvent(2, "LoadingActivityFinish", "status", "exit");
        finish();
        SdkSession.getInstance().notifyError(errorCode, null);
    }

    /**
     * @param where 0: 引导页关闭; 1: 标题栏关闭; 2: 返回键
     */
    public void handleUserBack(int where) {
        // The wish flow uses its own text keys for the exit dialog; the title, message and button
        // texts are resolved before the dialog is built.
        boolean isWishPermission = SdkSession.getInstance().getWishConfig() != null;

        if (loadingFragment == null) {
            RecordService.getInstance().recordEvent(2, "userBack", "type", "homeBack", "msg", "mLoadingFragment is null");
            sendErrorCode("Z1008");
            return;
        }

        String dialogTitle;
        String dialogMessage;
        String buttonOK;
        String buttonCancel;

        if (isWishPermission) {
            dialogTitle = StringResolver.resolveWishString(this, StringIds.WISH_EXIT_TITLE, "wishExitAsk");
            dialogMessage = StringResolver.resolveWishString(this, StringIds.WISH_EXIT_MSG, "wishExitMsgAsk");
            buttonOK = StringResolver.resolveWishString(this, StringIds.WISH_EXIT_CONFIRM, "msgBoxExit");
            buttonCancel = StringResolver.resolveWishString(this, StringIds.WISH_EXIT_CANCEL, "wishExitAsk");
        } else {
            dialogTitle = StringResolver.resolveDialogString(this, StringIds.EXIT_TITLE, "dialogExitTitle");
            dialogMessage = StringResolver.resolveDialogString(this, StringIds.EXIT_MSG, "dialogExitMsg");
            buttonOK = StringResolver.resolveDialogString(this, StringIds.CONFIRM, "dialogExitConfirm");
            buttonCancel = StringResolver.resolveDialogString(this, StringIds.EXIT_CANCEL, "dialogExitCancel");
        }

        String logType = "";
        String errorCode = "";
        // Example: a back key press (2) logs homeBack and uses Z1008, a guide-page close (0) uses
        // Z1009, and anything else, including the title bar (1), logs uiBack with Z1008.
        if (where == 2) {
            logType = "homeBack";
            errorCode = "Z1008";
        } else if (where == 0) {
            logType = "guidPageClose";
            errorCode = "Z1009";
        } else {
            logType = "uiBack";
            errorCode = "Z1008";
        }

        // Runs before the dialog appears, so the code is passed to MemoryService even if the user
        // then cancels.
        MemoryService.getInstance().trigger(errorCode);

        final String finalErrorCode = errorCode;
        final String finalLogType = logType;
        // On OK the code goes through sendErrorCode; Z1008 and Z1009 are not in
        // showErrorMessageBox's list, so showErrorDialog finishes at once with no second dialog.
        // Cancel does nothing and the user stays on the page.
        loadingFragment.showMessageBox(dialogTitle, dialogMessage, buttonOK, buttonCancel, "Z1008", new IDTLoadingFragment.IMessageBoxCB() {
            @Override
            public void onOK() {
                RecordService.getInstance().recordEvent(2, "userBack", "type", finalLogType);
                sendErrorCode(finalErrorCode);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An inner H5 page takes the back press first; only on the guide's own page does back open
        // the exit dialog.
        if (handleWebBack()) {
            return;
        }

        handleUserBack(2);
    }

    /**
     * Returns true when the protocol has several steps; setupFlowCheck then skips its single-step
     * launch. A current step that is not an AndroidClientConfig is reported as Z1025.
     */
    public boolean checkMultiProtocol(Context context) {
        final ProtocolContent protocolContent = SdkSession.getInstance().getProtocolContent();
        boolean isMultiProtocol = protocolContent != null ? protocolContent.hasMultiProtocol() : false;
        if (isMultiProtocol) {
            if (protocolContent.getCurrentProtocol() instanceof AndroidClientConfig) {
                VerifyLauncher.launchVerify(context, buildExtParams());
            } else {
                RecordService.getInstance().recordEvent(2, "checkMultiProtocol", "protocol", ProtocolUtils.protocolToString(protocolContent));
                sendErrorCode("Z1025");
            }
        }

        return isMultiProtocol;
    }

    public final void setupFlowCheck() {
        // Stores a callback in SdkSession that later screens can call when a step ends, so they
        // can advance through the protocol steps without this activity, which finishes below.
        SdkSession.getInstance().setFlowCheck(new IFlowCheck() {
            // Returns true when it launched the next step or reported Z1025. It returns false when
            // there is no session protocol or no further step. It also returns false when the next
            // step is a doc config but the flow is not NFC, since nothing is launched then.
            @Override
            public boolean gotoNextFlow(Context context, String faceImg, String tapVideo, Map<String, Object> extParams) {
                ProtocolContent protocolContent = SdkSession.getInstance().getProtocolContent();
                if (protocolContent == null) {
                    return false;
                }

                boolean hasNext = protocolContent.hasNextProtocol();
                Object nextProtocol = protocolContent.getNextProtocol();
                String currentProtocol = protocolContent.getCurrentProtocolName();
                if (nextProtocol != null) {
                    RecordService.getInstance().recordEvent(2, "nextFlowRight", "name", currentProtocol, "code", faceImg);

                    if (nextProtocol instanceof AndroidDocConfig) {
                        if (SdkSession.getInstance().isNfcFlow()) {
                            return VerifyLauncher.launchNfcVerify(context, extParams);
                        }
                    } else if (nextProtocol instanceof AndroidClientConfig) {
                        return VerifyLauncher.launchVerify(context, extParams);
                    } else {
                        RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocol, "code", faceImg);
                        SdkSession.getInstance().notifyError("Z1025", faceImg);
                        return true;
                    }
                } else if (hasNext) {
                    RecordService.getInstance().recordEvent(2, "nextFlowError", "name", currentProtocol, "code", faceImg);
                    SdkSession.getInstance().notifyError("Z1025", faceImg);
                    return true;
                }

                return false;
            }

            @Override
            public String getCurrentFlow() {
                ProtocolContent protocolContent = SdkSession.getInstance().getProtocolContent();
                if (protocolContent != null) {
                    return protocolContent.getCurrentProtocolName();
                }

                return null;
            }
        });

        // Single-step flows choose NFC, OCR or face verification here; multi-step flows were
        // already launched by checkMultiProtocol.
        if (!checkMultiProtocol(this)) {
            if (SdkSession.getInstance().isNfcFlow()) {
                // NFC flows need the system NFC feature; without it Z3003 is sent and the method
                // returns before finish, leaving the error dialog path to close the activity.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                    sendErrorCode("Z3003");
                    return;
                }

                VerifyLauncher.launchNfcVerify(this, buildExtParams());
            } else {
                // The native library is loaded before any face or OCR screen; on failure the early
                // return also skips finish and the error path closes the activity.
                if (!loadToygerLibrary()) {
                    sendErrorCode("Z5115_4");
                    return;
                }

                if (SdkSession.getInstance().isOcrEnabled()) { //需要 OCR
                    final Map<String, Object> extParams = buildExtParams();
                    try {
                        Context context = SdkSession.getInstance().getOcrContext();
                        // OCR needs an Activity context to start from, so a missing or
                        // non-Activity context from the session is replaced by this activity.
                        if (context == null || !(context instanceof Activity)) {
                            context = FaceLoadingActivity.this;
                        }
                        // The OCR facade is looked up by name through reflection so this code
                        // works whether or not that module is present. The callback is set before
                        // startOcr runs.
                        Class clz = Class.forName("com.dtf.face.ocr.verify.DTFOcrFacade");
                        Method updateOcrCallback = clz.getDeclaredMethod("updateOcrCallback", IOcrResultCallback.class);
                        updateOcrCallback.setAccessible(true);
                        updateOcrCallback.invoke(null, SdkSession.getInstance().getOcrCallback());

                        Method method = clz.getDeclaredMethod("startOcr", Context.class, Map.class);
                        method.setAccessible(true);
                        method.invoke(null, context, extParams);
                    } catch (Throwable e) {
                        // Any failure to find or call the OCR facade falls back to plain face
                        // verification and is not an error exit.
                        RecordService.getInstance().recordEvent(4, "ocrError", "status", RecordService.getStackTraceString(e));
                        VerifyLauncher.launchVerify(FaceLoadingActivity.this, buildExtParams());
                    }
                } else {
                    VerifyLauncher.launchVerify(this, buildExtParams());
                }
            }
        }

        // Reached on every path except the two early returns above, so the loading screen closes
        // once the next screen has been launched.
        finish();
    }

    /**
     * One Message with what = 916 and arg1 = 0 is prepared up front; the error callback sets arg1
     * to 1 before sending it, so each request sends exactly one result.
     */
    public final void requestVerifyToken() {
        final Message message = Message.obtain();
        message.arg1 = 0;
        message.what = 916;

        // NFC flows need no token, so success is reported at once and updateLoadingState only
        // waits for the permission pass.
        if (SdkSession.getInstance().isNfcFlow()) { //nfc 流程，直接发送成功消息即可
            handler.sendMessage(message);
        } else {
            // prepare runs only when ClientConfigUtil.g allows it for the client config, and
            // always before postVerify.
            if (ClientConfigUtil.g(SdkSession.getInstance().getClientConfig())) {
                VerifyRequester.prepare(this);
            }

            VerifyRequester.postVerify(
                    this,
                    ClientConfigUtil.m(SdkSession.getInstance().getClientConfig()),
                    ClientConfigUtil.p(SdkSession.getInstance().getClientConfig()),
                    false, new APICallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onError(String code, String msg, String errorMessage) {
                            message.arg1 = 1;
                            handler.sendMessage(message);
                        }
                    });
        }
    }

    /**
     * Checks in order: OCR classes when OCR is on, wish classes only if OCR found nothing missing,
     * then NFC or base classes. Missing names are joined and the last match sets the code.
     * Example: OCR and base classes both missing give both names and A4001.
     */
    public final boolean runProguardCheck() {
        String missingClz = "";
        String errorCode = "Z1056";
        if (SdkSession.getInstance().isOcrEnabled() && !TextUtils.isEmpty(ProguardChecker.getMissingOcrClass())) {
            missingClz += ProguardChecker.getMissingOcrClass();
            errorCode = "A4003";
        }

        if (TextUtils.isEmpty(missingClz) && SdkSession.getInstance().getWishConfig() != null) {
            String tempClz = ProguardChecker.getMissingWishClass();
            if (!TextUtils.isEmpty(tempClz)) {
                missingClz += tempClz;
                errorCode = "A4005";
            }
        }

        // Runs whatever the earlier checks found, so an NFC or base class gap replaces any earlier
        // error code.
        if (SdkSession.getInstance().isNfcFlow()) {
            String tempClz = ProguardChecker.getMissingNfcClass();
            if (!TextUtils.isEmpty(tempClz)) {
                missingClz += tempClz;
                errorCode = "A4004";
            }
        } else {
            String tempClz = ProguardChecker.getMissingBaseClass();
            if (!TextUtils.isEmpty(tempClz)) {
                missingClz += tempClz;
                errorCode = "A4001";
            }
        }

        // Returns true after finishing with the chosen code; the init callback stops at once when
        // it sees true.
        if (!TextUtils.isEmpty(missingClz)) {
            RecordService.getInstance().recordEvent(2, "proguardCheck", "classNotFoundException", missingClz);
            finishWithCode(errorCode);
            return true;
        }

        return false;
    }

    /**
     * Reads the file-log flag from the client config, sets it on RecordService, then calls
     * initLogEnv; any Throwable is only recorded and init goes on.
     */
    public final void configureLogging() {
        try {
            RecordService.NEED_FILE_LOG = ClientConfigUtil.e(SdkSession.getInstance().getClientConfig());
            RecordService.getInstance().initLogEnv();
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }
    }

    /**
     * The theme and the style fields read from ThemeHelper are set before super.onCreate, because
     * a theme must be set before views are created.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        final ThemeHelper themeHelper = ThemeHelper.instance;
        boolean needsTransparent = themeHelper.needTransparentLoading(this);
        hasLoadingColor = themeHelper.hasLoadingPageColor();
        lightStatusBar = themeHelper.isLightStatusBar();

        // The transparent theme is used when ThemeHelper asks for it, except on API 26
        // (Build.VERSION_CODES.O), where the default theme is always used.
        if (needsTransparent && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            isTransparent = true;
            setTheme(ResourceIds.ThemeIds.TRANSPARENT);
            RecordService.getInstance().recordEvent(2, "loadingTheme", "isTransparent", String.valueOf(true));
        } else {
            setTheme(ResourceIds.ThemeIds.DEFAULT);
            RecordService.getInstance().recordEvent(2, "loadingTheme", "isTransparent", String.valueOf(false));
        }

        // The enter and exit animations below depend only on needsTransparent, so on API 26 they
        // are still applied even though the theme stayed the default.
        super.onCreate(savedInstanceState);

        if (needsTransparent) {
            try {
                overridePendingTransition(ResourceIds.AnimIds.ENTER, ResourceIds.AnimIds.EXIT);
            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
            }
        }
        // This only builds views and the fragment; the network and env work start in onResume,
        // after the fragment has been attached.
        setStatusBarTransparent(true);

        RecordService.getInstance().recordEvent(2, "lifeCycle", LOADING_TAG, "onCreate");
        SgomInfoManager.updateSgomInfo(-940345500, null);

        createContainerView();
        setContentView(containerLayout);

        // A null fragment ends the flow at once with Z7001, before any env check runs, since
        // onResume is not reached after finish in most cases.
        loadingFragment = createLoadingFragment();
        if (loadingFragment == null) {
            finishWithCode("Z7001");
            return;
        }

        //触发步骤引导 UI 加载
        loadingFragment.onUILoadSuccess();
    }

    /**
     * Destroys the web view before the activity's own teardown so it does not outlive its window.
     */
    @Override
    public void onDestroy() {
        destroyWebView();
        RecordService.getInstance().recordEvent(2, "lifeCycle", LOADING_TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts web view timers each time the activity resumes, but only in rare-character
        // mode.
        if (ToygerSettings.needResumeTimers && webView != null) {
            webView.resumeTimers();
        }

        // Guarded by started, so coming back from permission dialogs or other screens does not
        // resend the init request.
        if (!started) {
            started = true;
            startEnvCheck();
        }
    }

    /**
     * True only when OCR is enabled and the OCR facade class can be loaded; needsOcrFallback uses
     * this.
     */
    public final boolean isOcrAvailable() {
        if (SdkSession.getInstance().isOcrEnabled()) {
            try {
                Class.forName("com.dtf.face.ocr.verify.DTFOcrFacade");
                return true;
            } catch (Throwable e) {
                return false;
            }
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        RecordService.getInstance().recordEvent(2, "lifeCircle", LOADING_TAG, "onStart");
    }

    /**
     * Sends 909 in place of calling updateLoadingState directly, so the state change runs on the
     * handler with the other messages.
     */
    public final void onPermissionsGranted() {
        RecordService.getInstance().recordEvent(2, "androidPermssion", "status", "permissions already granted, enter sdk", "android_sdk", String.valueOf(Build.VERSION.SDK_INT));

        handler.sendEmptyMessage(909);
    }

    /**
     * 重新申请权限后，窗口获得焦点时再次检查权限
     *
     * @param hasFocus 窗口是否获得焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // needsAuthStart is cleared right after posting, so one permission retry leads to at most
        // one re-check. Calling super.onBaseCheckPassed and then onPermissionsGranted sends 909
        // once per successful re-check.
        if (needsAuthStart && hasFocus) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (FaceLoadingActivity.super.onBaseCheckPassed()) {
                        onPermissionsGranted();
                    }
                }
            });

            needsAuthStart = false;
        }
    }

    /**
     * Reuses a fragment already registered under the tag, for example after recreation, and merges
     * fresh intent arguments into it; otherwise it builds a new instance and replaces the
     * container's content. It returns null if anything throws.
     */
    public final Fragment attachLoadingFragment(int layoutId, Class<?> fragmentClass) {
        Fragment fragment = null;

        try {
            // Example: with this class the tag is "FaceLoadingActivity:" followed by the container
            // id, so one activity class and container pair maps to one fragment.
            String tag = this.getClass().getSimpleName() + ":" + layoutId;

            FragmentManager fragmentManager = this.getFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = fragmentManager.findFragmentByTag(tag);
            // setArguments can throw on a fragment whose state is already saved, so that call is
            // wrapped; when arguments exist, they are merged with putAll instead.
            if (fragment != null) {
                if (fragment.getArguments() == null) {
                    try {
                        fragment.setArguments(createArguments(getIntent()));
                    } catch (Exception e) {
                        RecordService.getInstance().recordException(e);
                    }
                } else {
                    fragment.getArguments().putAll(createArguments(getIntent()));
                }
                transaction.attach(fragment);
            } else {
                // newInstance needs a public no-argument constructor; a class without one throws,
                // is caught below, and leaves the result null.
                fragment = (Fragment) fragmentClass.newInstance();
                fragment.setArguments(createArguments(getIntent()));

                transaction.replace(layoutId, fragment, tag);
            }

            // commitAllowingStateLoss also commits after the activity's state is saved, accepting
            // that the transaction may be lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            RecordService.getInstance().recordException(e);
        }

        return fragment;
    }

    /**
     * Wraps the base permission check: a true result sends 909, which reaches updateLoadingState.
     */
    @Override
    public boolean onBaseCheckPassed() {
        final boolean result = super.onBaseCheckPassed();
        if (result) { //权限申请成功
            onPermissionsGranted();
        }

        return result;
    }

    /**
     * Returns true only for codes it has a dialog for, in five groups: network, unsupported
     * device, wish OS version, permissions and storage. Any other code returns false so the caller
     * finishes at once.
     */
    public boolean showErrorMessageBox(final String errorCode, IDTLoadingFragment.IMessageBoxCB cb) {
        if (loadingFragment == null) {
            return false;
        }

        if ("Z1025".equals(errorCode)
                || "Z1011".equals(errorCode)
                || "Z1012".equals(errorCode)
                || "Z1028".equals(errorCode)
                || "Z1040".equals(errorCode)) {
            loadingFragment.showMessageBox(
                    StringResolver.resolveDialogString(this, StringIds.NETWORK_FAILED_TITLE, "dialogNetworkFailedTitle"),
                    StringResolver.resolveDialogString(this, StringIds.NETWORK_FAILED_MSG, "dialogNetworkFailedMsg"),
                    StringResolver.resolveDialogString(this, StringIds.CONFIRM, "dialogNetworkFailedConfirm"),
                    null,
                    errorCode,
                    cb);
            return true;
        } else if ("Z1002".equals(errorCode)
                || "Z1021".equals(errorCode) ||
                "Z1018".equals(errorCode) ||
                "Z1004".equals(errorCode) ||
                "Z1003".equals(errorCode)) {
            // Z1004 gets the wish system-failure text only in the wish flow; all other codes in
            // this group use the generic unsupported-device text.
            if (SdkSession.getInstance().getWishConfig() != null &&
                    "Z1004".equals(errorCode)) {
                loadingFragment.showMessageBox(
                        StringResolver.resolveWishString(this, StringIds.WISH_SYS_FAILED_TITLE, "wishSysFailedTitle"),
                        StringResolver.resolveWishString(this, StringIds.WISH_SYS_FAILED_MSG, "wishSysFailedMsg"),
                        StringResolver.resolveWishString(this, StringIds.CONFIRM, "oKTip"),
                        null,
                        errorCode,
                        cb);
            } else {
                loadingFragment.showMessageBox(
                        StringResolver.resolveDialogString(this, StringIds.SUPPORT_FAILED_TITLE, "dialogSupportFailedTitle"),
                        StringResolver.resolveDialogString(this, StringIds.SUPPORT_FAILED_MSG, "dialogSupportFailedMsg"),
                        StringResolver.resolveDialogString(this, StringIds.CONFIRM, "dialogSupportFailedConfirm"),
                        null,
                        errorCode,
                        cb);
            }

            return true;
        } else if ("Z1029".equals(errorCode)) {
            // Z1029 always uses wish string keys, whatever the flow.
            loadingFragment.showMessageBox(
                    StringResolver.resolveWishString(this, StringIds.WISH_SYS_FAILED_TITLE, "wishSysNotSupport"),
                    StringResolver.resolveWishString(this, StringIds.WISH_SYS_NOT_SUPPORT_MSG, "wishSysVersionNotSupport"),
                    StringResolver.resolveWishString(this, StringIds.CONFIRM, "oKTip"),
                    null,
                    errorCode,
                    cb);
            return true;
        } else if ("Z1019".equals(errorCode) ||
                "Z1030".equals(errorCode)) {
            // These two codes come from onPermissionsDenied, and only this group passes a cancel
            // text, so the dialog can offer a retry or an exit.
            if (SdkSession.getInstance().getWishConfig() != null) {
                loadingFragment.showMessageBox(
                        StringResolver.resolveWishString(this, StringIds.PERMISSION_FAILED_TITLE, "wishFailedTitle"),
                        StringResolver.resolveWishString(this, StringIds.WISH_PERM_FAILED_MSG, "wishPermFailedMsg"),
                        StringResolver.resolveWishString(this, StringIds.PERMISSION_FAILED_CONFIRM, "oKTip"),
                        StringResolver.resolveWishString(this, StringIds.PERMISSION_FAILED_CANCEL, ""),
                        errorCode,
                        cb);
            } else {
                loadingFragment.showMessageBox(
                        StringResolver.resolveDialogString(this, StringIds.PERMISSION_FAILED_TITLE, "dialogPermissionFailedTitle"),
                        StringResolver.resolveDialogString(this, StringIds.PERMISSION_FAILED_MSG, "dialogPermissionFailedMsg"),
                        StringResolver.resolveDialogString(this, StringIds.PERMISSION_FAILED_CONFIRM, "dialogPermissionFailedConfirm"),
                        StringResolver.resolveWishString(this, StringIds.PERMISSION_FAILED_CANCEL, ""),
                        errorCode,
                        cb);
            }

            return true;
        } else if ("Z1034".equals(errorCode)) {
            // Z1034 comes from checkStorageThenInit, which only runs in the wish flow, so only
            // wish strings are used.
            loadingFragment.showMessageBox(
                    StringResolver.resolveWishString(this, StringIds.WISH_MEM_FAILED_TITLE, "wishFailedTitle"),
                    StringResolver.resolveWishString(this, StringIds.WISH_MEM_FAILED_MSG, "wishMemFailedMsg"),
                    StringResolver.resolveWishString(this, StringIds.MEM_FAILED_CONFIRM, "msgBoxExit"),
                    null,
                    errorCode,
                    cb);
            return true;
        }

        // A null loadingFragment also ends here with false, so the caller finishes without a
        // dialog.
        return false;
    }

    /**
     * False for a null URL or when no navigate page is set; otherwise true when the URL does not
     * start with the page URL.
     */
    public boolean isOffPageUrl(String url) {
        final NavigatePage page = SdkSession.getInstance().getNavigatePage();
        return url != null
                && page != null
                && !url.startsWith(page.getUrl());
    }

    /**
     * The H5 page's log text is recorded unchanged under guid_log.
     */
    public final void logGuidLog(String log) {
        RecordService.getInstance().recordEvent(2, "guidPageLog", "guid_log", log);
    }

    /**
     * The window restyling runs only once, because hasLoadingColor is cleared here. It switches to
     * the session's transparency with a light status bar, whatever was set in onCreate.
     */
    public final void applyAuthorizationView() {
        if (hasLoadingColor) {
            isTransparent = SdkSession.getInstance().isTransparentLoading();
            lightStatusBar = true;
            hasLoadingColor = false;

            WindowStyler.applyStyle(getWindow(), isTransparent, lightStatusBar, needsFullScreen, hasLoadingColor);
        }

        loadingFragment.showAuthorizationView();
        loadingFragment.hideLoadingView();
    }

    /**
     * The base class uses this to tell whether a wish config was loaded; the wish flow is marked
     * by that config being non-null.
     */
    @Override
    public boolean hasWishConfig() {
        return SdkSession.getInstance().getWishConfig() != null;
    }

    /**
     * NFC flows never need the fallback; otherwise it is true whenever OCR is unusable, including
     * when OCR is simply not enabled, since isOcrAvailable is then false.
     */
    @Override
    public boolean needsOcrFallback() {
        if (SdkSession.getInstance().isNfcFlow()) {
            return false;
        }

        return !isOcrAvailable();
    }

    /**
     * Only the first denied permission picks the code: RECORD_AUDIO gives Z1030, any other gives
     * Z1019. A null or empty list counts as granted and sends 909.
     */
    @Override
    public void onPermissionsDenied(List<String> denyPermissions) {
        if (denyPermissions != null && denyPermissions.size() > 0) {
            String firstPermission = denyPermissions.get(0);
            String errorCode = "";

            if (Manifest.permission.RECORD_AUDIO.equals(firstPermission)) {
                errorCode = "Z1030";
            } else {
                errorCode = "Z1019";
            }

            final String code = errorCode;
            showErrorMessageBox(errorCode, new IDTLoadingFragment.IMessageBoxCB() {
                @Override
                public void onOK() {
                    // needsAuthStart is set before requestPermissions so the focus change after
                    // the system dialog closes re-checks permissions.
                    needsAuthStart = true;
                    requestPermissions();
                }

                @Override
                public void onCancel() {
                    finishWithCode(code);
                }
            });
        } else {
            // With nothing denied, this goes straight to the granted path, like
            // onPermissionsGranted but without its log event.
            handler.sendEmptyMessage(909);
        }
    }
}
