/*
 * Runs an environment check for an identity order: it asks for location permissions (and
 * phone-state below Android Q), gathers device identifiers and a location fix, then posts them,
 * encrypted and signed, to /identity/environment_check. Control runs from onCreate through
 * checkPermission, or from onRequestPermissionsResult, into getUserInfo. getUserInfo fills
 * userInfoMap on an IO coroutine, then starts a timeout and location updates. The location
 * callbacks or the timeout's finish call submitUserInfo. That call cancels the pending work and
 * sends the map. Every permission denial ends the screen with result code 1012, and a nonzero
 * server code or a thrown error ends it with 1019.
 */
package com.xiaomi.mimobile.authentication.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.google.gson.Gson
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.authentication.location.IMiMobileLocation
import com.xiaomi.mimobile.authentication.location.IMiMobileLocationListener
import com.xiaomi.mimobile.authentication.location.MiLocationManager
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.model.PermissionData
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.baselib.permission.MiPermissionConstants
import com.xiaomi.mimobile.baselib.permission.MiPermissionDialog
import com.xiaomi.mimobile.baselib.permission.MiPermissionUtil
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.time.Interval
import com.xiaomi.mimobile.mihttp.net.utils.runMain
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeLife
import com.xiaomi.mimobile.mihttp.net.utils.scopeNetLife

import deviceutil.DeviceIdUtil
import deviceutil.PhoneInfoUtil

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers

class EnvironmentCheckActivity : MiAuthenticationBaseActivity(), IMiMobileLocationListener {
    /**
     * Held so a repeated getUserInfo or a submit can cancel the collection coroutine, and so
     * onDestroy can close it.
     */
    private var miGetUserInfoScope: AndroidScope? = null
    /**
     * Only one submission is kept; each submitUserInfo cancels the previous one before starting
     * its own.
     */
    private var miSubmitUserInfoScope: AndroidScope? = null
    private var mLoadingParent: LinearLayout? = null
    private var mLoadingView: ImageView? = null
    private var mLoadingText: TextView? = null
    /**
     * Set whenever the settings dialog is shown, so that onRestart, on coming back from the system
     * settings, clears it and checks permissions again.
     */
    private var showPermissionSettingsDialog = false
    /**
     * Shared by the IO collection coroutine, the location callbacks and the submission, which
     * serializes it to JSON after its delay.
     */
    private val userInfoMap: MutableMap<String, Any> = LinkedHashMap()
    /**
     * Timeout that triggers submitUserInfo when it finishes, so a submission happens even without
     * a location callback.
     */
    private var miInterval: Interval? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_environment_check)
        initViews()
        if (!showPermissionSettingsDialog) {
            checkPermission()
        }
    }

    /**
     * Runs only after a settings detour flagged by showPermissionSettingsDialog; the flag is
     * cleared first, so a later restart does not check again.
     */
    override fun onRestart() {
        super.onRestart()
        if (showPermissionSettingsDialog) {
            showPermissionSettingsDialog = false
            checkPermission()
        }
    }

    /**
     * The spinner runs only while the screen is in the foreground; onPause hides it again.
     */
    override fun onResume() {
        super.onResume()
        startLoading()
    }

    override fun onPause() {
        super.onPause()
        stopLoading()
    }

    /**
     * Stops location and closes the timeout and both coroutine scopes, so none of them calls
     * submitUserInfo or finish after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        MiLocationManager.manager.destroy()
        miInterval?.close()
        miGetUserInfoScope?.close()
        miSubmitUserInfoScope?.close()
    }

    /**
     * Without a fix, the same placeholders getUserInfo writes (-1, -1, empty address) are stored
     * again and the check is still submitted.
     */
    override fun onLocationUnknown(proxy: IMiMobileLocation) {
        userInfoMap.put("lat", -1)
        userInfoMap.put("lng", -1)
        userInfoMap.put("address", "")
        submitUserInfo()
    }

    override fun onGetLocation(lat: Double, lng: Double, proxy: IMiMobileLocation) {
        userInfoMap.put("lat", lat)
        userInfoMap.put("lng", lng)
        MiLogan.v("$TAG onGetLocation:  lat:$lat lng:$lng")
        submitUserInfo()
    }

    /**
     * Only stores the address; it is sent only if it arrives before a pending submission
     * serializes the map after its one-second delay.
     */
    override fun onGetAddress(address: String?, proxy: IMiMobileLocation) {
        if (address != null) {
            userInfoMap.put("address", address)
            MiLogan.v("$TAG address:$address")
        }
    }

    /**
     * Ends the check with code 1012, the same result a denial in the permission flow gives.
     */
    override fun onPermissionDenied(proxy: IMiMobileLocation) {
        callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is the one passed in checkPermission. The first denied entry decides the
        // outcome and returns, so getUserInfo runs only when no entry was denied. An empty
        // grantResults (an interrupted request) returns without getUserInfo.
        if (MiPermissionConstants.REQUEST_CODE_ENVIRONMENT_CHECK_PERMISSION == requestCode) {
            if (grantResults.isEmpty()) return
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permissions[i]
                        )
                    ) {
                        // A denial with no rationale to show means the system will not ask again,
                        // so the user is sent to the settings dialog; a denial that can still be
                        // explained ends the check at once.
                        showPermissionSettingsDialog = true
                        MiPermissionUtil.manager
                            .showPermissionSettingsDialog(this, "获取设备信息") { isCancel ->
                                if (isCancel) {
                                    callbackActivityResult(
                                        this,
                                        1012,
                                        "申请实名认证所需权限被拒绝"
                                    )
                                    finish()
                                }
                            }
                    } else {
                        callbackActivityResult(
                            this, 1012, "申请实名认证所需权限被拒绝"
                        )
                        finish()
                    }
                    return
                }
            }
            getUserInfo()
        }
    }

    /**
     * Builds the list the permission helper shows and requests, then acts on its return value;
     * results other than 0 and 2 do nothing here and come back through onRequestPermissionsResult.
     */
    private fun checkPermission() {
        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }

        // Default entries: fine and coarse location with fixed texts.
        val permissionModelList: ArrayList<MiPermissionModel> = java.util.ArrayList()
        permissionModelList.add(MiPermissionModel(Manifest.permission.ACCESS_FINE_LOCATION, "获取定位信息", "用于实名认证服务"))
        permissionModelList.add(MiPermissionModel(Manifest.permission.ACCESS_COARSE_LOCATION, "获取定位信息", "用于实名认证服务"))

        val orderModel: MiOrderModel? = getMiOrderModel()
        // A non-empty permission_data list on the order replaces the defaults entirely. For
        // example, two entries from the order give two models, and the location defaults are
        // dropped.
        if (orderModel != null && orderModel.extra != null && orderModel.extra.permission_data != null) {
            val permission_dataList: List<PermissionData> = orderModel.extra.permission_data
            if (permission_dataList != null && permission_dataList.isNotEmpty()) {
                val permissionDatas: List<PermissionData> = orderModel.extra.permission_data
                permissionModelList.clear()
                for (permissionData in permissionDatas) {
                    permissionModelList.add(
                        MiPermissionModel(
                            permissionData.permission_id,
                            permissionData.permission_name,
                            permissionData.permission_description
                        )
                    )
                }
            }
        }
        // Phone state is appended below Android Q even when the order supplied its own list, so it
        // is requested on top of those entries.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionModelList.add(MiPermissionModel(Manifest.permission.READ_PHONE_STATE, "获取手机号及通话状态", "用于实名认证服务"))
        }
        when (MiPermissionUtil.manager.checkPermissions(this, permissionModelList,
            MiPermissionConstants.REQUEST_CODE_ENVIRONMENT_CHECK_PERMISSION, object : MiPermissionDialog.MiPermissionListener {
                override fun onPermissionAgree(permissions: Array<String>) {
                }

                override fun onPermissionCancel() {
                    this@EnvironmentCheckActivity.onBackPressed()
                }
            }))
        {
            // The permissions have to be granted in the system settings
            2 -> {
                showPermissionSettingsDialog = true
                MiPermissionUtil.manager
                    .showPermissionSettingsDialog(this, "获取设备信息") { isCancel ->
                        if (isCancel) {
                            callbackActivityResult(
                                this,
                                1012,
                                "申请实名认证所需权限被拒绝"
                            )
                            finish()
                        }
                }
            }
            // All permissions are already granted
            0 -> {
                getUserInfo()
            }
        }
}

    /**
     * Registers this activity for location callbacks before collecting. The location request
     * itself starts only after the map is filled on IO, so a real fix overwrites the -1 defaults
     * rather than the other way round.
     */
    private fun getUserInfo() {
        MiLocationManager.manager.init(this)
        MiLocationManager.manager.setMiMobileLocationListener(this)

        // A second call drops an unfinished collection before starting a new one.
        miGetUserInfoScope?.cancel()
        MiLogan.v("$TAG getUserInfo miGetUserInfoScope?.cancel()")
        miGetUserInfoScope = scopeLife(dispatcher = Dispatchers.IO) {
            userInfoMap["imei_md5"] = DeviceIdUtil.digest(PhoneInfoUtil.getImei(this@EnvironmentCheckActivity), "MD5")
            userInfoMap["android_id"] = PhoneInfoUtil.getAndroidId(this@EnvironmentCheckActivity)
            userInfoMap["brand"] = Build.BRAND
            userInfoMap["model"] = Build.MODEL
            userInfoMap["manufacturer"] = Build.MANUFACTURER
            userInfoMap["client_id"] = PhoneInfoUtil.getClientId()
            // Placeholders are written first, so a timeout with no fix still submits the lat, lng
            // and address keys.
            userInfoMap["lat"] = -1
            userInfoMap["lng"] = -1
            userInfoMap["address"] = ""
            userInfoMap["oaid"] = DeviceIdUtil.getOaid()
            // The timeout and location start are switched back to the main thread after
            // collection.
            runMain{
                startTimeOut()
                MiLocationManager.manager.startLocation()
            }
        }
    }

    private fun initViews() {
        mLoadingParent = findViewById<LinearLayout?>(R.id.mi_environment_check_loading_parent)
        mLoadingView = findViewById<ImageView?>(R.id.mi_environment_check_loading_icon)
        mLoadingText = findViewById<TextView?>(R.id.mi_environment_check_loading_text)
    }

    /**
     * Restarting cancels any running timer first, so only one timeout can fire submitUserInfo.
     */
    private fun startTimeOut() {
        miInterval?.cancel()
        // Created with 60 and 1 in seconds; each tick only logs its count, and finish submits.
        miInterval = Interval(60, 1, TimeUnit.SECONDS)
        miInterval!!.subscribe {
            MiLogan.v("$TAG startTimeOut:$count")
        }.finish {
            submitUserInfo()
        }.start()
    }

    private fun startLoading() {
        if (mLoadingParent == null || mLoadingView == null) {
            return
        }
        mLoadingParent!!.visibility = View.VISIBLE
        // Pivots at the view's centre and turns once a second without easing, repeating until
        // stopLoading clears the animation.
        val rotateAnimation = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.setDuration(1000)
        rotateAnimation.setRepeatCount(Animation.INFINITE)
        rotateAnimation.setInterpolator(LinearInterpolator())
        mLoadingView?.setImageDrawable(resources.getDrawable(R.mipmap.mi_environment_check_loading_icon))
        mLoadingView?.animation = rotateAnimation
        mLoadingText?.text = getString(R.string.mi_environment_check_loading_text)
        rotateAnimation.startNow()
    }

    /**
     * Clearing the view's animation stops the rotation that startLoading attached.
     */
    private fun stopLoading() {
        if (mLoadingView != null) {
            mLoadingView?.animation = null
        }
        if (mLoadingParent != null) {
            mLoadingParent?.visibility = View.GONE
        }
    }

    /**
     * Can be reached several times, from onGetLocation, onLocationUnknown and the timeout's
     * finish. Each call cancels the timer, the collection and any earlier submission, so only the
     * latest call goes on to post.
     */
    private fun submitUserInfo() {
        miInterval?.cancel()
        miGetUserInfoScope?.cancel()
        miSubmitUserInfoScope?.cancel()
        miSubmitUserInfoScope = scopeNetLife(dispatcher = Dispatchers.IO) {
            // During this second a newer call can still cancel this one. It also leaves time for
            // onGetAddress to add the address before the map is serialized.
            delay(1000)
            MiLogan.v("$TAG userInfoMap:$userInfoMap")
            // requestId and orderId come from the order model and may be null; userInfo is the
            // whole map as a JSON string, and both maps go through EncryptionAndSignUtil.
            val response = Post<MiResponse<Any>>("/identity/environment_check") {
                json(
                    EncryptionAndSignUtil.executeEncryptionAndSign(
                        mapOf(
                            "requestId" to getMiOrderModel()?.request_id,
                            "orderId" to getMiOrderModel()?.order_id
                        ), mapOf(
                            "userInfo" to Gson().toJson(userInfoMap)
                        )
                    )
                )
                MiLogan.v("XM-MiAuthenticationInterface environment_check Post json build")
            }.await()
            MiLogan.v("${TAG}environment_check:response $response")
            // rtnCode 0 hands over to checkMiOrder with the order id; this screen does not finish
            // itself on that path. Any other code returns 1019 with the server's message.
            when (response.rtnCode) {
                0 -> {
                    getMiOrderModel()?.let { checkMiOrder(it.order_id) }
                }
                else -> {
                    callbackActivityResult(this@EnvironmentCheckActivity, 1019, response.rtnMsg)
                    finish()
                }
            }
        }.catch {
            MiLogan.v("$TAG userInfoMap:catch: " + it.message)
            // The error result and finish run in a separate scope, not in the failed network one.
            // A missing exception message is sent as an empty string.
            scope {
                callbackActivityResult(
                    this@EnvironmentCheckActivity, 1019, it.message ?: ""
                )
                finish()
            }
        }
    }

    companion object {
        private const val TAG = "XM-EnvironmentCheckActivity:"

        @JvmStatic
        fun startActivity(activity: Activity, requestCode: Int, miOrderModel: MiOrderModel) {
            val intent = Intent()
            intent.setClass(activity, EnvironmentCheckActivity::class.java)
            intent.putExtra("MI_ORDER_MODEL_KEY", miOrderModel)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
