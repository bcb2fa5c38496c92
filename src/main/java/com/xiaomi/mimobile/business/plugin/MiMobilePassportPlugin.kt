/*
 * Bridges a Flutter channel to the account SDK. init stores a service id (sid); addAccount and
 * removeXiaomiAccount drive the login and removal flows; getXiaomiAccount reports the signed-in
 * account; getServiceToken fetches a token on a background task and caches the token and user id
 * in FlutterSpUtils. Flows that need a screen start activities on the context, which must be an
 * IActivityResultBinder and, for those flows, an Activity. The constructor registers the instance
 * as the activity resulter, so onActivityResult can finish those flows. The sid and the pending
 * login responder are the shared state, so init should run before token calls and before login
 * calls that carry no sid.
 */
package com.xiaomi.mimobile.business.plugin

import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import codec2.Channel2
import codec2.MethodCall
import com.xiaomi.mimobile.business.callback.IActivityResultBinder
import com.xiaomi.mimobile.business.callback.IActivityResulter
import com.xiaomi.mimobile.business.plugin.flutter.MiFlutterPassportPlugin
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import com.xiaomi.passport.PassportSDK
import com.xiaomi.passport.accountmanager.XiaomiAccountManager
import com.xiaomi.passport.servicetoken.ServiceTokenResult
import com.xiaomi.passport.ui.license.LoginAgreementAndPrivacy
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.io.IOException

/**
 * MiMobilePassport 插件
 */
class MiMobilePassportPlugin : FlutterPlugin, Channel2.MethodCallHandler, IActivityResulter {

    /**
     * Must implement IActivityResultBinder, or the constructor's cast throws; flows that start
     * activities also cast it to, or check it as, an Activity.
     */
    private val mContext: Context

    /**
     * Responder held while the add-account screen is open; onActivityResult answers it for
     * REQUEST_CODE_ADD_ACCOUNT and clears it, and a later login replaces any one still pending.
     */
    private var loginResult: Channel2.Responder? = null

    /**
     * Whichever instance was constructed last on this context becomes its activity resulter and
     * receives the activity results.
     */
    constructor(ctx: Context) {
        mContext = ctx
        (ctx as IActivityResultBinder).setActivityResulter(this)
    }

    companion object {
        const val TAG = "MiMobilePassportPlugin"
        private const val REQUEST_CODE_GET_AUTH_TOKEN = 1
        private const val REQUEST_CODE_ADD_ACCOUNT = 2
    }

    /**
     * Set only by init; getServiceToken refuses to run while it is null or empty, and addAccount
     * falls back to it when the call gives no usable sid.
     */
    private var sid: String? = null

    private fun getServiceToken(result: Channel2.Responder) {
        if (sid == null || sid!!.isEmpty()) {
            result.error("must be call init ", null, null)
            return
        }
        // Blocks on the token future off the main thread; onPostExecute then runs on the main
        // thread and answers result.
        object : AsyncTask<Void, Void, ServiceTokenResult>() {
            override fun doInBackground(vararg params: Void): ServiceTokenResult? {
                val manager = XiaomiAccountManager.get(mContext)
                // With no signed-in account there is no future, so the task yields null and the
                // caller receives null.
                val future = manager.xiaomiAccount?.let {
                    manager
                        .getServiceToken(
                            it, sid, null
                        )
                }
                return future?.get()
            }

            override fun onPostExecute(tokenResult: ServiceTokenResult?) {
                super.onPostExecute(tokenResult)
                if (tokenResult == null) {
                    result.success(null)
                    return
                }
                val errorCode = tokenResult.errorCode
                // A cancelled request, an unrecognised error code and a missing account all answer
                // null, so Dart cannot tell them apart by value.
                if (errorCode == ServiceTokenResult.ErrorCode.ERROR_CANCELLED) {
                    result.success(null)
                } else if (errorCode == ServiceTokenResult.ErrorCode.ERROR_NONE) {
                    val map = mapOf<String, String>(
                        Pair("cUserId", tokenResult.cUserId),
                        Pair("userId", tokenResult.userId),
                        Pair("serviceToken", tokenResult.serviceToken)
                    )

                    // Caches the token and user id in the same store that the liveness plugin
                    // reads its user id from.
                    FlutterSpUtils.instance.setToken(tokenResult.serviceToken)
                    FlutterSpUtils.instance.setUserId(tokenResult.userId)

                    result.success(map)

                } else if (errorCode == ServiceTokenResult.ErrorCode.ERROR_USER_INTERACTION_NEEDED) {
                    // startActivity
                    if (mContext is Activity) {
                        // This branch leaves result unanswered; when the screen returns,
                        // onActivityResult reports the outcome through
                        // MiFlutterPassportPlugin.refreshServiceToken instead.
                        val intent = tokenResult.intent
                        (mContext as Activity).startActivityForResult(
                            intent,
                            REQUEST_CODE_GET_AUTH_TOKEN
                        )
                    } else {
                        result.success(null)
                    }

                } else {
                    result.success(null)
                }
            }
        }.execute()
    }

    /**
     * Initialises the SDK with the application context, then sets up the account manager with the
     * flag true and makes the account visible; init runs this before checking its arguments.
     */
    private fun initPassport() {
        PassportSDK.init(
            mContext.applicationContext, PassportSDK.SDKInitParams(
                true,
                false
            )
        )
        XiaomiAccountManager.setup(mContext, true)
        XiaomiAccountManager.get(mContext).makeAccountVisible(null, null)
    }

    @Synchronized
    private fun loginLocalAccount(map: Map<*, *>, result: Channel2.Responder) {
        // A sid key in the map wins, otherwise the stored sid is used; e.g. {"sid": ""} or no key
        // falls back to this.sid, while a present null value becomes the text "null" through
        // toString and is used as is.
        var sid: String? = ""
        if (map.containsKey("sid")) {
            sid = map["sid"].toString()
        }
        if (sid?.isEmpty() == true) {
            sid = this.sid
        }
        val loginBundle = Bundle()
        loginBundle.putString("init_page", "phone_number_login")
        // Agreement and privacy links are attached only when both keys are present and both render
        // non-empty; otherwise the login page opens without them.
        if (map.containsKey("agreement") && map.containsKey("privacy")) {
            val agreement = map["agreement"].toString()
            val privacy = map["privacy"].toString()
            if (agreement.isNotEmpty() && privacy.isNotEmpty()) {
                val agreementAndPrivacy = LoginAgreementAndPrivacy.Builder(LoginAgreementAndPrivacy.Type.APP_JOIN)
                    .setTripartiteAppAgreementUrl(agreement)
                    .setTripartiteAppPrivacyUrl(privacy)
                    .build()
                loginBundle.putParcelable("login_agreement_and_privacy", agreementAndPrivacy)
            }
        }

        XiaomiAccountManager.setup(mContext, false)
        XiaomiAccountManager.get(mContext).addXiaomiAccount(sid, loginBundle, {
            try {
                // A returned intent means the login needs the user: the screen is started with
                // REQUEST_CODE_ADD_ACCOUNT and the responder is parked in loginResult; with no
                // intent the call reports false.
                val bundle = it.result as Bundle
                val intent = bundle.getParcelable<Intent>(AccountManager.KEY_INTENT)
                if (intent != null) {
                    (mContext as Activity).startActivityForResult(intent, REQUEST_CODE_ADD_ACCOUNT)
                    loginResult = result
                    return@addXiaomiAccount
                }
                result.success(false)
            } catch (e: OperationCanceledException) {
                e.printStackTrace()
                result.success(false)
            } catch (e: AuthenticatorException) {
                e.printStackTrace()
                result.success(false)
            } catch (e: IOException) {
                e.printStackTrace()
                result.success(false)
            }
        }, null)

    }

    @Synchronized
    private fun logout(result: Channel2.Responder) {
        XiaomiAccountManager.setup(mContext, false)
        // With no account there is nothing to remove, so logout reports true at once.
        if (XiaomiAccountManager.get(mContext).xiaomiAccount == null) {
            result.success(true)
            return
        } else {
            XiaomiAccountManager.get(mContext).removeXiaomiAccount({
                try {
                    val bundle = it.result as Bundle
                    val intent = bundle.getParcelable<Intent>(AccountManager.KEY_INTENT)
                    // When removal asks for user interaction, the callback returns without
                    // answering result.
                    if (intent != null) {
                        return@removeXiaomiAccount
                    } else {
                        // Otherwise the bundle's booleanResult decides the reply; the exceptions
                        // below all report false.
                        if (bundle.getBoolean("booleanResult")) {
                            result.success(true)
                            return@removeXiaomiAccount
                        } else {
                            result.success(false)
                            return@removeXiaomiAccount
                        }
                    }
                } catch (e: OperationCanceledException) {
                    e.printStackTrace()
                    result.success(false)
                } catch (e: IOException) {
                    e.printStackTrace()
                    result.success(false)
                } catch (e: AuthenticatorException) {
                    e.printStackTrace()
                    result.success(false)
                }
            }, null)
        }
    }

    /**
     * The token screen's outcome goes to MiFlutterPassportPlugin as true or false rather than to a
     * responder, while the login screen answers the parked loginResult with whether it returned
     * RESULT_OK; other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            REQUEST_CODE_GET_AUTH_TOKEN -> {
                if (Activity.RESULT_OK == resultCode) {
                    MiFlutterPassportPlugin.instance?.refreshServiceToken(true)
                } else {
                    MiFlutterPassportPlugin.instance?.refreshServiceToken(false)
                }
            }
            REQUEST_CODE_ADD_ACCOUNT -> {
                loginResult?.success(resultCode == Activity.RESULT_OK)
                loginResult = null
            }
            else -> {
            }
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel =
            Channel2(flutterPluginBinding.binaryMessenger, "flutter_mimobile_passport")
        // Registers a fresh instance on the same context, and its constructor makes it the
        // context's activity resulter, so sid, loginResult and activity results all belong to that
        // instance, not this one.
        channel.setMethodCallHandler(MiMobilePassportPlugin(mContext))
    }

    override fun onMethodCall(call: MethodCall, result: Channel2.Responder) {
        if (call.methodName == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.methodName == "init") {
            initPassport()
            if (call.arguments  == null) {
                result.error("please set arguments", "", null)
                return
            }
            if (call.arguments is MutableMap<*, *>) {
                if (!(call.arguments as MutableMap<*, *>).containsKey("sid")) {
                    result.error("please set sid to map", "", null)
                    return
                }

                this.sid = (call.arguments as MutableMap<*, *>)["sid"].toString()
                result.success(true)

            } else {
                result.error("arguments must be map", "", null)
            }

        } else if (call.methodName == "getXiaomiAccount") {
            // Uses the setup flag true, as initPassport does, while login and logout use false.
            XiaomiAccountManager.setup(mContext, true)

            val xiaomiAccount = XiaomiAccountManager.get(mContext).xiaomiAccount
            if (xiaomiAccount == null) {
                result.success(null)
            } else {
                val map = mapOf<String, String>(
                    Pair("name", xiaomiAccount.name),
                    Pair("type", xiaomiAccount.type)
                )
                result.success(map)
            }


        } else if (call.methodName == "addAccount") {
            if (call.arguments  == null) {
                result.error("please set arguments", "", null)
                return
            }
            if (call.arguments is MutableMap<*, *>) {
                // The call is rejected only when the map has no sid key and init stored no sid.
                if (!(call.arguments as MutableMap<*, *>).containsKey("sid") && TextUtils.isEmpty(sid)) {
                    result.error("please set sid to map", "", null)
                    return
                }
                loginLocalAccount(call.arguments as MutableMap<*, *>, result)
            } else {
                result.error("arguments must be map", "", null)
            }

        } else if (call.methodName == "getServiceToken") {
            getServiceToken(result)
        } else if (call.methodName == "removeXiaomiAccount") {
            logout(result)
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
