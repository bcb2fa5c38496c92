/*
 * Sets up app-wide logging and activity tracking. Analytics and a location warm-up also start, but
 * only after the user has agreed. onCreate stores the instance in app, starts MiLogan and
 * registers lifecycle callbacks that list live activities and count started ones. In the main
 * process, when agreement is already saved, it calls onAgreeCTA, which connects the two tracker
 * interfaces to their SDKs, starts log upload and schedules startLocation two seconds later on the
 * main thread. When the started count drops to zero, buffered logs are written to disk.
 */
package com.xiaomi.mimobile.business

import base.BaseApplication
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.xiaomi.log.MiLogan
import com.xiaomi.milogsdk.MiLogUploader
import com.xiaomi.mimobile.authentication.statistics.EnterpriseActivateTracker
import com.xiaomi.mimobile.business.location.IMiMobileLocation
import com.xiaomi.mimobile.business.location.IMiMobileLocationListener
import com.xiaomi.mimobile.business.location.MiLocationManager
import com.xiaomi.mimobile.business.network.BuildSettings
import com.xiaomi.mimobile.business.statistics.SensorsData
import com.xiaomi.mimobile.business.util.AppUtils
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import com.xiaomi.mobile.onetrack.OneTrackManager
import org.json.JSONObject

class MiMobileApplication : BaseApplication() {

    var mainActivity: Activity? = null
    /**
     * Lists live activities in creation order. It is null until initActivateLinkRecord runs, and
     * that null check stops the callbacks from being registered twice.
     */
    var activityCount: MutableList<Activity>? = null

    @SuppressLint("StaticFieldLeak")
    companion object {

        private const val TAG = "MiMobileApplication"

        /**
         * Set at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var app: MiMobileApplication
            private set
    }

    private fun initActivateLinkRecord() {
        if (activityCount != null) {
            return
        }
        activityCount = mutableListOf()

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * Built when the application object is constructed, so it already exists when onCreate
     * registers it.
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityCount?.add(activity)
            val taskId: Int = activity.taskId
            val remainderSize = activityCount?.size
            // After each creation or destruction, the log lists the short class name of every
            // activity still alive, one per line.
            val joinToString = activityCount?.joinToString(";\n") { it.componentName.shortClassName }
            MiLogan.d(TAG, "onActivityCreated: =$activity taskId=$taskId \n remainderSize=$remainderSize\n  $joinToString")
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityCount?.remove(activity)
            val taskId: Int = activity.taskId
            val remainderSize = activityCount?.size
            val joinToString = activityCount?.joinToString(";\n") { it.componentName.shortClassName }
            MiLogan.d(TAG, "onActivityDestroyed: =$activity taskId=$taskId \n remainderSize=$remainderSize\n  $joinToString")
        }

        override fun onActivityStarted(activity: Activity) {
            // 监听应用切换到前台
            foregroundActivities++
        }

        // Start and stop calls come in pairs, so the count reaches 0 only when no activity is
        // visible. When one activity opens another, the new one starts before the old one stops,
        // so the count stays above 0.
        override fun onActivityStopped(activity: Activity) {
            // 监听应用切换到后台
            foregroundActivities--
            if (foregroundActivities == 0) {
                MiLogan.v("应用进入后台")
                MiLogan.flush() // 应用回到后台立刻实时日志落盘
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        // Only these callbacks change this counter, and they run on the main thread.
        private var foregroundActivities = 0

    }

    /**
     * Public, so it can also run later in this process when the user agrees. Each call repeats
     * every step below.
     */
    fun onAgreeCTA() {
        SensorsData.manager.init(this, "xiaomi")
        OneTrackManager.instance.init(this, "YOUR_ONETRACK_APP_ID", "xiaomi")
        // Sends events reported through the authentication module's trackers to the matching
        // analytics managers. The second tracker wraps the property map in a JSONObject.
        EnterpriseActivateTracker.setTracker { eventName, properties ->
            OneTrackManager.instance.track(eventName, properties)
        }
        com.xiaomi.mimobile.authentication.statistics.SensorsData.manager.setTracker { eventName, properties ->
            SensorsData.manager.track(eventName, JSONObject(properties))
        }
        // The 2000 ms delay keeps location setup off the startup path.
        Handler(Looper.getMainLooper()).postDelayed({
            startLocation()
        }, 2000)

        MiLogUploader.init(this, listOf(MiLogan.getLogFilePath(this)))

    }

    override fun onCreate() {
        super.onCreate()
        app = this
        MiLogan.init(this, BuildSettings.isPreview())
        initActivateLinkRecord()
        // Analytics and location start here only when agreement is already saved; other processes
        // skip them.
        if (AppUtils.isMainProcess(this) && FlutterSpUtils.instance.isAgreeCTA()) {
            onAgreeCTA()
        }
        if (BuildSettings.isPreview()) {
            Toast.makeText(this, "测试环境", Toast.LENGTH_SHORT).show()
        }
    }

    private fun startLocation() {
        // Without location permission, nothing is set up and no request is made.
        if (!CommonUtils.isLocationPermissionGranted(this)) {//未授权定位权限
            MiLogan.d(TAG, "无定位权限，跳过预热定位")
            return
        }
        MiLocationManager.manager.init(this)
        MiLocationManager.manager.setHighAccuracyOnceLocation(false)
        // Every callback only prints its result to standard output, so this run only warms up
        // location.
        MiLocationManager.manager.setMiMobileLocationListener(object :
            IMiMobileLocationListener {
            override fun onGetAddress(address: String?, proxy: IMiMobileLocation) {
                println("MiLocationManager：address:$address")
            }

            override fun onGetLocation(
                lat: Double,
                lng: Double,
                locationType: String,
                proxy: IMiMobileLocation
            ) {
                println("MiLocationManager：lat:$lat  lng:$lng")
            }

            override fun onLocationUnknown(proxy: IMiMobileLocation, msg: String) {
                println("MiLocationManager：msg:$msg")
            }

            override fun onPermissionDenied(proxy: IMiMobileLocation) {
                println("MiLocationManager：onPermissionDenied")
            }
        })
        println("MiLocationManager：startLocation")
        MiLocationManager.manager.startLocation()
    }
}
