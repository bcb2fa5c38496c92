/*
 * Runs the SIM card writing flow for an order as a status machine that the presenter's callbacks
 * advance. The companion-held mStatus starts at STATUS_CARD_PREPARED and the confirm button leads
 * to a permission check. The presenter then queries the ICCID status, inspects the inserted card,
 * fetches the write data, stores it on the card, checks the written state and uploads the card
 * status. Each presenter callback on this view sets mStatus and redraws through showStatusView;
 * onConfirmClick and onBackPressed branch on the same value. A SIM state broadcast receiver, a 180
 * second MiTimer and the ESimErrorWatcher run alongside the flow and can move it to the absent,
 * timeout or tracked-error paths.
 */
package com.xiaomi.mimobile.authentication.ui

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.xiaomi.esimlib.controller.ESimResponse
import com.xiaomi.esimlib.engine.phonebook.MiPhoneBookService
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.esimlib.util.ESimErrorWatcher
import com.xiaomi.esimlib.util.SimCardUtil
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.authentication.log.WriteCardFailReporter
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.presenter.WriteCardPresenter
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.authentication.statistics.SensorsData
import com.xiaomi.mimobile.authentication.util.ConfirmDialog
import com.xiaomi.mimobile.authentication.util.MiTimer
import com.xiaomi.mimobile.baselib.permission.MiPermissionDialog
import com.xiaomi.mimobile.baselib.permission.MiPermissionUtil
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel
import com.xiaomi.mimobile.baselib.util.DeviceUtils
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.utils.scopeLife
import kotlinx.coroutines.isActive
import org.json.JSONArray

/**
 * Acts both as the view the presenter calls back and as a listener whose onEvent receives eSIM
 * errors; onCreate registers it with ESimErrorWatcher and onDestroy removes it.
 */
class WriteCardActivity : MiAuthenticationBaseActivity(), IWriteCardContract.View,
    ESimErrorWatcher.ESimErrorWatcherListener {

    companion object {
        /**
         * Used only by the log line in gotoResultActivity; the other log lines write their prefix
         * inline.
         */
        private const val TAG = "XM-WriteCardNewActivity:"
        /**
         * The platform SIM state broadcast action, given as a literal; registerSimStateReceiver
         * subscribes to it and the receiver compares each intent's action against it.
         */
        private const val ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED"

        /**
         * Lives in the companion and is set in onCreate before getIntentData first calls
         * showStatusView; it picks between the two insert-card notice strings.
         */
        private var mIsMIUI: Boolean = false

        /**
         * Direction markers read and written by the animator update listener; a change from DEC to
         * ASC swaps the pictured image.
         */
        private const val ANIM_ORIENTATION_ASC = 0
        private const val ANIM_ORIENTATION_DEC = 1

        // 写卡流程状态机
        const val STATUS_CARD_PREPARED = 1 // 写卡准备，见到写卡第一个页面
        /**
         * Its view branch sets the finding-card label but leaves the confirm button's enabled
         * state as it was.
         */
        const val STATUS_CARD_READING = 2
        const val STATUS_CARD_INSERTED = 3 // 见到写卡插卡页面
        const val STATUS_CARD_GET_ICCID_STATUS = 4 // 获取iccid状态
        const val STATUS_CARD_GET_ICCID_STATUS_FAILURE = -4
        const val STATUS_CARD_INFO_CHECK_INSERTED = 5 // 检测插入的卡信息
        /**
         * onBackPressed uses the range from this value up to, but not including,
         * STATUS_CARD_STATUS_UPLOAD_FINISH, that is 6 to 11, to block leaving mid-flow; negative
         * failure values fall outside that range.
         */
        const val STATUS_CARD_GET_DATA = 6 // 获取写卡数据
        const val STATUS_CARD_GET_DATA_FAILURE = -6 // 获取写卡数据失败
        const val STATUS_CARD_WRITTING = 7 // 见到写卡中页面
        const val STATUS_CARD_WRITED = 8 // 写卡操作完毕
        const val STATUS_CARD_WRITE_FAILURE = -8
        const val STATUS_CARD_WRITE_STATUS_CHECKING = 9 // 检测写卡状态
        const val STATUS_CARD_WRITE_STATUS_SUCCESS = 10
        const val STATUS_CARD_WRITE_STATUS_FAILURE = -10
        const val STATUS_CARD_STATUS_UPLOADING = 11
        const val STATUS_CARD_STATUS_UPLOAD_FINISH = 12
        const val STATUS_CARD_STATUS_UPLOAD_FAILURE = -12
        const val STATUS_CARD_ABSENT = -3 // 无卡状态
        const val STATUS_CARD_TIME_OUT = -1 // 写卡超时
        const val STATUS_CARD_CHECK_INSERTED_UNKNOWN = -5 // 插卡检测情况未知

        private const val PHONE_NUMBER = "phoneNumber"
        private const val ICCID = "iccid"

        // 写卡流程超时时间（秒）
        const val TIME_OUT_TIME = 180L
        //权限相关
        private const val REQUEST_CODE = 1
        private const val REQUEST_CODE_LOCATION = 2
        private const val REQUEST_CODE_MATURE_CARD = 11
        private const val REQUEST_CODE_INSERT = 12
        /**
         * 进入写卡页
         * @param activity 宿主Activity
         * @param requestCode 写卡回调请求码
         * @param miOrderModel 实名订单model
         */
        @JvmStatic
        fun startActivity(
            activity: Activity,
            requestCode: Int,
            miOrderModel: MiOrderModel,
            iccid: String,
            phoneNumber: String
        ) {
            // Builds an explicit intent; getIntentData reads the ICCID and phone number extras
            // back. No "stage" extra is set, so the page opens in STATUS_CARD_PREPARED, and the
            // result goes back to the caller under requestCode.
            val intent = Intent()
            intent.setClass(activity, WriteCardActivity::class.java)
            intent.putExtra("MI_ORDER_MODEL_KEY", miOrderModel)
            intent.putExtra(ICCID, iccid)
            intent.putExtra(PHONE_NUMBER, phoneNumber)
            activity.startActivityForResult(intent, requestCode)
        }
        /**
         * Declared in the companion, so one value is shared by every instance in the process and
         * outlives any single activity; getIntentData resets it from the intent on each create and
         * new intent.
         */
        internal var mStatus = STATUS_CARD_PREPARED
    }

    /**
     * Filled by initEventMapBase only after a valid ICCID status arrives, so timeout and
     * error-watcher events sent earlier carry none of these common fields.
     */
    private val eventMapBase = mutableMapOf<String, Any?>()
    /**
     * Constructed with this view; onDestroy calls detachView on it.
     */
    val writeCardPresenter: WriteCardPresenter = WriteCardPresenter(this)
    /**
     * Holds the scope that posts the status redraw for a SIM ready broadcast; a still-active
     * previous scope is cancelled before it is replaced, so only the latest redraw runs.
     */
    private var mSimStateAndroidScope: AndroidScope? = null
    /**
     * Set by getIntentData and sent by prepareWriteCard in the ICCID status query; when the intent
     * has no ICCID extra the activity finishes before it is assigned.
     */
    lateinit var mIccid: String
    private var mPhoneNumber: String = ""
    /**
     * Millisecond timestamps; storeCardDataResult turns the elapsed times into whole seconds by
     * integer division, so 95,400 ms is tracked as 95.
     */
    private var writeCardStartTime: Long = 0
    private var writeCardStoreDataStartTime: Long = 0
    /**
     * Assigned only in setIccidStatus from the Gson parse; the card-info, write, timeout and
     * report paths read it, so they depend on that call having run first.
     */
    lateinit var mIccidStatus: IccidStatus
    private var showPermissionSettingsDialog: Boolean = false

    /**
     * One state string is appended to each list per SIM state broadcast: the default slot, slot 0
     * and slot 1. All three are cleared when the receiver is registered.
     */
    private var mSimStateChangeListDefault: ArrayList<String> = ArrayList()
    private var mSimStateChangeListSlotIndex0: ArrayList<String> = ArrayList()
    private var mSimStateChangeListSlotIndex1: ArrayList<String> = ArrayList()

    //动画相关
    private var mAnimResIndex: Int = 0
    /**
     * Starts as DEC, so the first rise of the animation already swaps the image.
     */
    private var mAnimOrientation: Int = 1
    /**
     * Matches the animator's first value, so the opening frame at 475 is skipped without a layout
     * change.
     */
    private var mAnimLastHeight: Int = 475
    private lateinit var mAnimator: ValueAnimator

    //计时器相关
    private val miTimer = MiTimer(object : MiTimer.MiTimerCallBack {
        override fun handleTimerCallback(l: Long, o: Any?, timer: MiTimer?) {

        }

        // Fires once the timeout set in setIccidStatus elapses without a view having cancelled the
        // timer. It moves to STATUS_CARD_TIME_OUT, cancels the presenter task and tracks a timeout
        // event built from eventMapBase. For cards flagged as JD CU it adds the phonebook ICCIDs
        // of slots 0 and 1.
        override fun handleTimerFinish(o: Any?, timer: MiTimer?) {
            MiLogan.v("MiTimer handleTimerCallback arg:$o")
            mStatus = STATUS_CARD_TIME_OUT
            showStatusView(mStatus)
            writeCardPresenter.cancelTask()
            val params: MutableMap<String, Any?> = mutableMapOf()
            params.putAll(eventMapBase)
            if (mIccidStatus?.isJDCUCard == true) {
                params.put("iccid_phonebook_0", MiPhoneBookService.manager.getIccid(0).toString())
                params.put("iccid_phonebook_1", MiPhoneBookService.manager.getIccid(1).toString())
            }
            SensorsData.manager.track("xs_c_write_card_time_out", params)
        }
    })

    private lateinit var write_card_tv_error: TextView
    private lateinit var write_card_view_insert_card_parent: View
    private lateinit var write_card_writing_parent: View
    private lateinit var write_card_success_parent: View
    private lateinit var write_card_loading_parent: View
    private lateinit var write_card_insert_card_remind: TextView
    private lateinit var write_card_confirm_tv: TextView
    private lateinit var write_card_insert_card_remind_desc: TextView
    private lateinit var write_card_writing_anim: ImageView
    private lateinit var write_card_writing_progress_tv_status: TextView
    private lateinit var write_card_writing_progress_tv: TextView
    private lateinit var write_card_writing_progress: ProgressBar

    /**
     * 检测写卡所需的存储、联系人、电话状态权限，缺权限则申请
     * 被拒且不再询问时弹出设置弹窗，按弹窗结果退出此页面并回调1012码
     * 已有权限则直接进行写卡操作
     */
    private fun checkPermission() {
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionList.add(Manifest.permission.READ_CONTACTS)
        permissionList.add(Manifest.permission.WRITE_CONTACTS)
        permissionList.add(Manifest.permission.READ_PHONE_STATE)

        // The four default entries are dropped whenever the order's extra carries a non-empty
        // permission_data list, and that list is used in their place. READ_PHONE_STATE is added
        // afterwards in either case, so an order that supplies two permissions yields three
        // models.
        val permissionModelList = ArrayList<MiPermissionModel>().apply {
            add(MiPermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE, "读取外部存储", "用于写卡服务"))
            add(MiPermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入外部存储", "用于写卡服务"))
            add(MiPermissionModel(Manifest.permission.READ_CONTACTS, "读取联系人", "用于写卡服务"))
            add(MiPermissionModel(Manifest.permission.WRITE_CONTACTS, "写入联系人", "用于写卡服务"))
            getMiOrderModel()?.let { model ->
                model.extra?.let { extra ->
                    extra.permission_data?.let { data ->
                        if (data.isNotEmpty()) {
                            clear()
                            extra.permission_data.forEach {
                                add(
                                    MiPermissionModel(
                                        it.permission_id,
                                        it.permission_name,
                                        it.permission_description
                                    )
                                )
                            }
                        }
                    }
                }
            }
            add(MiPermissionModel(Manifest.permission.READ_PHONE_STATE, "获取手机号及通话状态", "用于写卡服务"))

        }
        // Request code 8008 must match the check in onRequestPermissionsResult. A result of 2
        // opens the settings dialog and 0 continues straight to prepareWriteCard; any other result
        // takes no further action here.
        val checkResult = MiPermissionUtil.manager.checkPermissions(
            this, permissionModelList, 8008,
            object : MiPermissionDialog.MiPermissionListener {
                override fun onPermissionAgree(permissions: Array<String>) {

                }

                // In STATUS_CARD_PREPARED, onBackPressed falls outside the blocked range, so
                // cancelling the permission dialog reports code 1002 and closes the page.
                override fun onPermissionCancel() {
                    onBackPressed()
                }
            })
        when (checkResult) {
            2 -> {
                showPermissionSettingsDialog = true
                // Only a true callback reports code 1012 and finishes; a false callback leaves the
                // page open in its current state.
                MiPermissionUtil.manager.showPermissionSettingsDialog(this@WriteCardActivity, "获取设备信息") {
                    if (it) {
                        callbackActivityResult(this@WriteCardActivity, 1012, "申请实名认证所需权限被拒绝")
                        this@WriteCardActivity.finish()
                    }
                }
            }
            0 -> {
                prepareWriteCard()
            }
        }

    }

    /**
     * Both early exits track the finish reason and close the page before mIccid is assigned. The
     * success path loads the ICCID, the phone number (blank when absent) and the stage, then draws
     * that stage.
     */
    private fun getIntentData(){
        val params: MutableMap<String, Any?> = mutableMapOf()
        if (intent == null) {
            params["write_card_finish_reason"] = "intent is null"
            SensorsData.manager.track("xs_c_write_card_page_finish", params)
            finish()
            return
        }
        if (!intent.hasExtra(ICCID)) {
            params["write_card_finish_reason"] = "no iccid_status"
            SensorsData.manager.track("xs_c_write_card_page_finish", params)
            finish()
            return
        }
        mIccid = intent.getStringExtra(ICCID).toString()
        mPhoneNumber = intent.getStringExtra(PHONE_NUMBER) ?: ""
        // The optional "stage" extra overrides the status; without it the page returns to
        // STATUS_CARD_PREPARED. onNewIntent runs this again, so a new intent also resets the
        // visible stage.
        mStatus  = intent.getIntExtra("stage", STATUS_CARD_PREPARED)
        showStatusView(mStatus)
    }

    /**
     * Returns true only for PERMISSION_GRANTED and logs each permission checked.
     */
    private fun getPermissionStatus(permission: String, grantResult: Int): Boolean {
        val result = grantResult == PackageManager.PERMISSION_GRANTED
        MiLogan.v("checkWritePermissionStatus:   " + permission + ":" + result)
        return result
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 8008) {
            // The first denied permission decides and the method returns, so prepareWriteCard runs
            // only when every result is granted. When Android delivers empty arrays for an
            // interrupted request, the method returns without starting to write.
            if (grantResults.isEmpty()) return
            for ((index, result) in grantResults.withIndex()) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    val per = permissions[index]
                    // A false rationale after a denial means the system will no longer prompt, so
                    // only the settings page can grant the permission. A true rationale is a plain
                    // denial, and the page reports code 1012 at once and closes.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                        showPermissionSettingsDialog = true
                        MiPermissionUtil.manager.showPermissionSettingsDialog(this@WriteCardActivity, "获取设备信息") {
                            if (it) {
                                callbackActivityResult(this@WriteCardActivity, 1012, "申请实名认证所需权限被拒绝")
                                this@WriteCardActivity.finish()
                            }
                        }
                    } else {
                        callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                        finish()
                    }
                    return
                }
            }
            prepareWriteCard()
        }
    }

    /**
     * Animates the height of the writing image and cycles its picture through the six drawables;
     * it has to run after write_card_writing_anim is bound because the listener changes that
     * view's layout params.
     */
    private fun initAnimator() {
        val resArray = intArrayOf(
            R.mipmap.write_card_chat,
            R.mipmap.write_card_voice,
            R.mipmap.write_card_camera,
            R.mipmap.write_card_picture,
            R.mipmap.write_card_speech,
            R.mipmap.write_card_phone
        )
        // The four values are spread evenly over the 1,500 ms duration, so each cycle holds at 475
        // for about 500 ms, shrinks to 0 over about 500 ms and grows back over about 500 ms.
        mAnimator = ValueAnimator.ofInt(475, 475, 0, 475)
        mAnimator.duration = 1500L
        // 循环次数, -1表示无限循环
        mAnimator.repeatCount = -1
        // 值变化监听
        mAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val animateValue = animation.animatedValue as Int
            // Equal consecutive values are skipped, which avoids a needless relayout and means
            // direction is judged only on real changes.
            if (mAnimLastHeight == animateValue) {
                return@AnimatorUpdateListener
            }
            val layoutParams = write_card_writing_anim.layoutParams
            layoutParams.height = animateValue
            write_card_writing_anim.layoutParams = layoutParams
            if (mAnimLastHeight < animateValue) {
                if (mAnimOrientation == ANIM_ORIENTATION_DEC) {
                    // The picture changes only at the turn from shrinking to growing, once per
                    // cycle. The index is pre-incremented, so starting from 0 the first swap shows
                    // index 1; the modulo by 6 wraps the seventh swap back to index 1 again after
                    // index 0.
                    write_card_writing_anim.setImageResource(resArray[++mAnimResIndex % resArray.size])
                }
                mAnimOrientation = ANIM_ORIENTATION_ASC
            } else {
                mAnimOrientation = ANIM_ORIENTATION_DEC
            }
            mAnimLastHeight = animateValue
        })
    }

    /**
     * 构建事件公共属性
     */
    private fun initEventMapBase() {
        // A cardType of 0 is labelled with the first text and every other value with the second.
        // Any exception, such as a null simCardType reaching .name, is logged and leaves the map
        // with the keys set before it.
        try {
            if (mIccidStatus != null) {
                eventMapBase["iccid"] = mIccidStatus.iccid
                eventMapBase["cardType"] = if (mIccidStatus.cardType == 0) "成卡" else "白卡"
                eventMapBase["cardTypeValue"] = mIccidStatus.cardType

                eventMapBase["category"] = mIccidStatus.category
                eventMapBase["channel"] = mIccidStatus.channel
                eventMapBase["manufacturer"] = mIccidStatus.manufacturer
                eventMapBase["mnoCode"] = mIccidStatus.mnoCode
                eventMapBase["orderStatus"] = mIccidStatus.orderStatus
                eventMapBase["ota_version"] = mIccidStatus.ota_version
                eventMapBase["simCardType"] = mIccidStatus.simCardType.name
            }
        } catch (e: Exception) {
            MiLogan.warn(e)
        }
    }

    /**
     * 初始化各视图，设置点击事件
     */
    private fun initViews() {
        // The views and the animator must exist before getIntentData runs, because it calls
        // showStatusView, which uses both; onCreate keeps that order.
        write_card_tv_error = findViewById(R.id.write_card_tv_error)
        write_card_view_insert_card_parent = findViewById(R.id.write_card_view_insert_card_parent)
        write_card_writing_parent = findViewById(R.id.write_card_writing_parent)
        write_card_success_parent = findViewById(R.id.write_card_success_parent)
        write_card_loading_parent = findViewById(R.id.write_card_loading_parent)
        write_card_insert_card_remind = findViewById(R.id.write_card_insert_card_remind)
        write_card_confirm_tv = findViewById(R.id.write_card_confirm_btn)
        write_card_insert_card_remind_desc = findViewById(R.id.write_card_insert_card_remind_desc)
        write_card_writing_anim = findViewById(R.id.write_card_writing_anim)
        write_card_writing_progress_tv_status = findViewById(R.id.write_card_writing_progress_tv_status)
        write_card_writing_progress_tv = findViewById(R.id.write_card_writing_progress_tv)
        write_card_writing_progress = findViewById(R.id.write_card_writing_progress)
        initAnimator()
        findViewById<ImageView>(R.id.back).setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        // Uploads the MiLogan logs for the SDK manager's phone number and reports through a
        // WriteCardLogUploadListener.
        findViewById<View>(R.id.text_upload_log).setOnClickListener(View.OnClickListener {
            MiAuthenticationSDK.manager.uploadMiLog(
                MiAuthenticationSDK.manager.phoneNumber,
                WriteCardLogUploadListener()
            )
        })
    }

    /**
     * 写卡前置工作，获取写卡信息
     */
    private fun prepareWriteCard() {
        // The entry point of each write attempt after permissions. It cancels any running
        // presenter task, shows the 5% ICCID status stage and queries the status, whose answer
        // arrives in setIccidStatus.
        MiLogan.v("XM-WriteCardNewActivity: prepareWriteCard")
        writeCardPresenter.cancelTask()
        mStatus = STATUS_CARD_GET_ICCID_STATUS
        showStatusView(mStatus)

        writeCardPresenter.getIccidStatus(mIccid, mPhoneNumber)
    }

    /**
     * 注册监听系统SIMcard的广播，将状态变更记录到成员变量
     */
    private fun registerSimStateReceiver() {
        // 注册订阅sim状态变化的广播，将所有的状态变更依次记录下
        val intentFilter = IntentFilter(ACTION_SIM_STATE_CHANGED)
        // Registered in onCreate and unregistered in onDestroy; the history lists are reset here
        // so they only describe this page's lifetime.
        registerReceiver(mReceiver, intentFilter)

        mSimStateChangeListDefault.clear()
        mSimStateChangeListSlotIndex0.clear()
        mSimStateChangeListSlotIndex1.clear()
    }

    /**
     * 监听SIM卡状态变化
     */
    private val mReceiver = object : BroadcastReceiver() {
        // Each broadcast records the state strings for the default slot and both slots before the
        // overall state is examined. Only READY and ABSENT change the flow; all other states are
        // recorded only.
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, ACTION_SIM_STATE_CHANGED)) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                // sim卡状态变化的时候，更新所有类型的状态
                mSimStateChangeListDefault.add(SimCardUtil.manager.simStateIntConvertString(telephonyManager))
                mSimStateChangeListSlotIndex0.add(SimCardUtil.manager.simStateIntConvertString(telephonyManager, 0))
                mSimStateChangeListSlotIndex1.add(SimCardUtil.manager.simStateIntConvertString(telephonyManager, 1))
                val simState = telephonyManager.simState

                when (simState) {
                    TelephonyManager.SIM_STATE_READY -> {
                        MiLogan.v("XM-WriteCardNewActivity: sim state ready")
                        // The confirm button is disabled only by the ABSENT view, so this branch
                        // fires only for a reinsertion after a removal. For example, removing the
                        // card mid-flow shows ABSENT and disables the button; reinserting it gives
                        // READY and moves to STATUS_CARD_INSERTED with the button enabled again.
                        // While writing, the button is hidden but stays enabled, so READY changes
                        // nothing then.
                        if (!write_card_confirm_tv.isEnabled) {
                            mStatus = STATUS_CARD_INSERTED
                            val scope = mSimStateAndroidScope
                            if (scope != null && scope.isActive) {
                                MiLogan.v("XM-WriteCardNewActivity: sim state ready dispose")
                                scope.cancel()
                            }
                            mSimStateAndroidScope = scopeLife {
                                showStatusView(mStatus)
                            }
                        }
                    }
                    // Overrides mStatus at any stage, including mid-write, and its view cancels
                    // the timer and disables the confirm button.
                    TelephonyManager.SIM_STATE_ABSENT -> {
                        MiLogan.v("XM-WriteCardNewActivity: sim state absent")
                        mStatus = STATUS_CARD_ABSENT
                        showStatusView(mStatus)
                    }
                }
            }
        }
    }

    /**
     * 取消注册监听系统sim的广播
     */
    private fun unregisterSimStateReceiver() {
        unregisterReceiver(mReceiver)
    }

    /**
     * 重新写卡，回到插卡页后重新检查权限并开始写卡
     */
    private fun restartWriteCard() {
        // Resets to STATUS_CARD_PREPARED and reuses the confirm path. In that state onConfirmClick
        // runs checkPermission, so a restart checks the permissions again before querying the
        // ICCID status anew.
        writeCardPresenter.cancelTask()
        mStatus = STATUS_CARD_PREPARED
        showStatusView(mStatus)
        onConfirmClick(write_card_confirm_tv)
    }

    // 检测写卡结果
    override fun checkWriteCardStatusWritedResult(simInfo: SimInfo, isWrited: Boolean) {
        // Called by the presenter after a check follows a successful store. On success the
        // check-success and uploading views are drawn back to back, so only the 90% uploading view
        // stays, and the upload result arrives in setCardStatusWritedResponse. The !! on the order
        // model throws if there is none.
        MiLogan.v("XM-WriteCardNewActivity: checkWriteCardStatusWritedResult isWrited=$isWrited")
        if (isWrited) {
            mStatus = STATUS_CARD_WRITE_STATUS_SUCCESS
            showStatusView(mStatus)
            mStatus = STATUS_CARD_STATUS_UPLOADING
            showStatusView(mStatus)
            writeCardPresenter?.setCardStatusWrited(getMiOrderModel()!!.request_id, simInfo, mIccidStatus, mPhoneNumber)

        } else {
            // 写卡状态检查失败，需要进行上报
            mStatus = STATUS_CARD_WRITE_STATUS_FAILURE
            showStatusView(mStatus)
            // A failed check stays on the failure view; its confirm button then goes through
            // restartWriteCard.
            WriteCardFailReporter.report(
                this,
                "商家版写卡检查失败",
                -1,
                "写卡后检查未通过",
                mapOf(
                    Pair("ICCID", mIccidStatus.iccid),
                    Pair("手机号", mPhoneNumber),
                    Pair("卡槽", simInfo.slotId.toString())
                )
            )
        }
    }

    // 上传卡状态的结果
    override fun setCardStatusWritedResponse(response: MiResponse<String>) {
        // Failure needs both a non-success response and a rtnCode other than 1, so a response with
        // rtnCode 1 counts as finished even if isSuccess is false. The failure maps to the
        // get-data failure view, whose retry re-runs prepareWriteCard, and only that view shows
        // rtnMsg.
        val status = if (!response.isSuccess && response.rtnCode != 1) {
            STATUS_CARD_GET_DATA_FAILURE
        } else {
            STATUS_CARD_STATUS_UPLOAD_FINISH
        }
        mStatus = status
        showStatusView(status, response.rtnMsg)
    }

    // 跳转到激活结果页
    override fun gotoResultActivity(response: MiResponse<String>) {
        MiLogan.d(
            TAG,
            "来到了ActivateResultActivity getExtraParams(), mResultCode = ${response.rtnCode}, mResultMsg = ${response.rtnMsg}, mResultData = ${response.data}, mRequestId = ${getMiOrderModel()!!.request_id}, mPhoneNumber = $mPhoneNumber, mIccid = $mIccid, mOrderId = ${getMiOrderModel()!!.order_id}"
        )
        // The phone number and ICCID sent to the result page come from the parsed mIccidStatus,
        // not from the extras this page was started with.
        val intent = Intent(this, ActivateResultActivity::class.java)
        intent.putExtra("resultCode", response.rtnCode)
        intent.putExtra("resultMsg", response.rtnMsg)
        intent.putExtra("resultData", response.data)
        intent.putExtra("requestId", getMiOrderModel()!!.request_id)
        intent.putExtra("phoneNumber", mIccidStatus.phoneNumber)
        intent.putExtra("iccid", mIccidStatus.iccid)
        intent.putExtra("orderId", getMiOrderModel()!!.order_id)
        // The result page reports the result to the callbacks when it closes. RESULT_OK without
        // data lets the router close without reporting a cancel of this page first.
        setResult(RESULT_OK)
        startActivity(intent)
        finish()
    }

    // iccid状态回调
    override fun setIccidStatus(response: MiResponse<JsonObject>) {
        MiLogan.v("XM-WriteCardNewActivity: setIccidStatus response=$response")
        if (!response.isSuccess) {
            MiLogan.v("XM-WriteCardNewActivity: setIccidStatus failure rtnCode=${response.rtnCode}, rtnMsg=${response.rtnMsg}")
            when (response.rtnCode) {
                700 -> callbackActivityResult(this, 2001, "SDK需要升级")
                800 -> {
                    val data = response.data
                    callbackActivityResult(this, 2002, data?.get("url")?.asString ?: "激活暂停公告")
                }
                else -> callbackActivityResult(this, 2003, response.rtnMsg)
            }
            finish()
        } else if (response.data == null) {
            MiLogan.v("XM-WriteCardNewActivity: setIccidStatus data null")
            callbackActivityResult(this, 2003, "获取SIM卡信息错误")
            finish()
        } else {
            mIccidStatus = Gson().fromJson(response.data, IccidStatus::class.java)
            // An invalid status closes the page with code 2003. A cardType of 0 skips writing and
            // goes straight to checkMiOrder with the order id, without starting the timer or
            // filling eventMapBase.
            if (mIccidStatus.isValid) {
                if (mIccidStatus.cardType == 0) {
                    MiLogan.v("XM-WriteCardNewActivity: 成卡不写卡")
                    getMiOrderModel()?.let { checkMiOrder(it.order_id) }
                    return
                }
                initEventMapBase()
                mStatus = STATUS_CARD_INFO_CHECK_INSERTED
                showStatusView(mStatus)
                MiLogan.v("XM-WriteCardNewActivity: setIccidStatus valid, start getInsertSimInfo")
                // The presenter answers in setInsertSimInfo. The 180 second timeout starts only
                // after this request, and the failure views, ABSENT and the upload-finish view
                // cancel it.
                writeCardPresenter.getInsertSimInfo(this, mIccidStatus)

                // 对超时进行计时
                writeCardStartTime = System.currentTimeMillis()
                miTimer.startBySeconds(TIME_OUT_TIME, 0)
            } else {
                callbackActivityResult(this, 2003, "获取SIM卡信息错误")
                finish()
            }
        }
    }

    // 插卡信息回调
    override fun setInsertSimInfo(simInfo: SimInfo) {
        // Called with the presenter's reading of the inserted card; the tracking event is sent
        // before any check, so invalid readings are recorded too.
        MiLogan.v("setInsertSimInfo:$simInfo")

        SensorsData.manager.track("xs_c_write_card_page_insert_sim_info", simInfo.buildTrackInfo())
        if (simInfo.isValid()) {
            // 检测到sim，但要检测是否是本订单相关的卡信息
            if (SimCardUtil.manager.isSameIccId(mIccidStatus.iccid, simInfo.iccId)) {
                MiLogan.v("XM-WriteCardNewActivity: setInsertSimInfo iccid matched, isNullOTACard=${simInfo.isNullOTACard()}")
                // 需要写卡，先获取写卡数据
                if (simInfo.isNullOTACard()) {
                    mStatus = STATUS_CARD_GET_DATA
                    showStatusView(mStatus)
                    writeCardPresenter.getWriteCardData(this, simInfo, mIccidStatus)
                } else {
                    // 不需要写卡，直接上报cardId
                    mStatus = STATUS_CARD_STATUS_UPLOADING
                    showStatusView(mStatus)
                    writeCardPresenter.setCardStatusWrited(getMiOrderModel()!!.request_id, simInfo, mIccidStatus, mPhoneNumber)
                }
            } else {
                MiLogan.v("XM-WriteCardNewActivity: setInsertSimInfo iccid not match, expect=${mIccidStatus.iccid}, actual=${simInfo.iccId}")
            }
        } else {
            // An invalid reading shows the unknown-insertion view, which cancels the timer, and
            // files a failure report; the confirm button then restarts the flow.
            MiLogan.v("XM-WriteCardNewActivity: setInsertSimInfo simInfo invalid")
            mStatus = STATUS_CARD_CHECK_INSERTED_UNKNOWN
            showStatusView(mStatus)
            WriteCardFailReporter.report(
                this,
                "商家版未插入卡",
                -1,
                "插卡检测超时，未检测到目标SIM卡",
                mapOf(
                    Pair("ICCID", mIccidStatus.iccid),
                    Pair("手机号", mPhoneNumber)
                )
            )
        }
    }

    // 处理写卡数据
    override fun setWriteCardData(simInfo: SimInfo, iccidStatus: IccidStatus, response: MiResponse<JsonObject>) {
        // The tracking step is wrapped so a failure while building or sending the event cannot
        // stop the write handling below.
        try {
            val params = mutableMapOf<String, Any?>()
            params["write_card_data_response_is_null"] = false
            params["write_card_data_response_code"] = response.rtnCode
            params["write_card_data_response_msg"] = response.rtnMsg
            writeCardPresenter.trackWriteCardProgress(iccidStatus, "xs_c_get_write_card_data_response", params)
        } catch (e: Exception) {
            MiLogan.warn(e)
        }
        // A non-zero rtnCode or missing data ends this attempt on the get-data failure view with
        // rtnMsg, plus a failure report; its retry goes through prepareWriteCard.
        if (response.rtnCode != 0 || response.data == null) {
            MiLogan.v("XM-WriteCardNewActivity: setWriteCardData failure, response=$response")
            mStatus = STATUS_CARD_GET_DATA_FAILURE
            showStatusView(mStatus, response.rtnMsg)
            WriteCardFailReporter.report(
                this,
                "商家版获取写卡数据失败",
                response.rtnCode,
                response.rtnMsg ?: "response is null",
                mapOf(
                    Pair("ICCID", mIccidStatus.iccid),
                    Pair("手机号", mPhoneNumber),
                    Pair("卡槽", simInfo.slotId.toString())
                )
            )
            return
        }

        mStatus = STATUS_CARD_WRITTING
        showStatusView(mStatus)
        val jsonObject: JsonObject? = response.data
        if (jsonObject == null) {
            MiLogan.v("XM-WriteCardNewActivity: setWriteCardData jsonObject null")
            mStatus = STATUS_CARD_GET_DATA_FAILURE
            showStatusView(mStatus)
            return
        }
        // Picks the field carrying the write data by card type. JD_CT uses the apduset string and
        // both JD CU types use operurl. HH_CU and OTA2 read JSON arrays, re-serialised to text
        // here and parsed again below. UNKNOWN gives an empty string, which leads to the get-data
        // failure view.
        val cardDataStr = when (iccidStatus.simCardType!!) {
            SimCardType.JD_CT -> {
                jsonObject.get("apduset").asString
            }
            SimCardType.JD_CU, SimCardType.OTA2_JD_CU -> {
                jsonObject.get("operurl").asString
            }
            SimCardType.HH_CU -> {
                jsonObject.get("result_value").asJsonArray.toString()
            }
            SimCardType.OTA2 -> {
                jsonObject.get("apdu_data").asJsonArray.toString()
            }
            SimCardType.UNKNOWN -> ""
        }

        if (TextUtils.isEmpty(cardDataStr)) {
            mStatus = STATUS_CARD_GET_DATA_FAILURE
            showStatusView(mStatus)
        } else {
            // Converts the text into the argument array for storeCardData. Each array element
            // becomes one string, a JD CU url stays a single argument, and JD_CT text is split on
            // commas, so "A,B,C" yields three entries. An HH_CU or OTA2 array of "[]" yields none
            // and ends on the invalid-data failure below.
            val transData = when (iccidStatus.simCardType!!) {
                // 数据为json数组
                SimCardType.HH_CU, SimCardType.OTA2 -> {
                    val array = JSONArray(cardDataStr)
                    mutableListOf<String>().apply {
                        for (i in 0 until array.length()) {
                            add(array[i].toString())
                        }
                    }.toTypedArray()
                }
                // 整个串数据为单个参数
                SimCardType.JD_CU, SimCardType.OTA2_JD_CU -> {
                    arrayOf(cardDataStr)
                }
                // 以逗号分割为数组，jd_ct只需要apduset的字段
                SimCardType.JD_CT -> {
                    cardDataStr.split(",").toTypedArray()
                }
                SimCardType.UNKNOWN -> {
                    arrayOf<String>()
                }
            }
            if (transData.isEmpty()) {
                MiLogan.v("XM-WriteCardNewActivity: setWriteCardData parsed data empty, simCardType=${iccidStatus.simCardType}")
                mStatus = STATUS_CARD_GET_DATA_FAILURE
                showStatusView(mStatus, "数据不合法,请重试")
                WriteCardFailReporter.report(
                    this,
                    "商家版获取写卡数据失败",
                    response.rtnCode,
                    "数据不合法: cardDataStr为空, simCardType=${iccidStatus.simCardType}",
                    mapOf(
                        Pair("ICCID", mIccidStatus.iccid),
                        Pair("手机号", mPhoneNumber),
                        Pair("卡槽", simInfo.slotId.toString())
                    )
                )
            } else {
                MiLogan.v("XM-WriteCardNewActivity: setWriteCardData parsed data size=${transData.size}, start storeCardData")
                // The store start time is taken just before storeCardData, so writeCardTime in
                // storeCardDataResult measures the store alone while writeCardTimeWhole runs from
                // the timer start.
                writeCardPresenter.trackWriteCardProgress(iccidStatus, "xs_c_write_card_store_data")
                writeCardStoreDataStartTime = System.currentTimeMillis()
                writeCardPresenter.storeCardData(
                    simInfo,
                    iccidStatus.simCardType,
                    simInfo.slotId,
                    transData
                )
            }
        }
    }

    // 写卡完毕的回调结果
    override fun storeCardDataResult(simInfo: SimInfo, simCardType: SimCardType, response: ESimResponse) {
        val success = response.isStoreDataSuccess()
        val params = mutableMapOf<String, Any?>()
        val writeCardTime = (System.currentTimeMillis() - writeCardStoreDataStartTime) / 1000
        val writeCardTimeWhole = (System.currentTimeMillis() - writeCardStartTime) / 1000
        params["writeCardTime"] = writeCardTime
        params["writeCardTimeWhole"] = writeCardTimeWhole
        params["write_card_slot_id"] = simInfo.slotId
        params["write_card_response_store_success"] = success
        params["write_card_response_success"] = response.isSuccess()
        params["write_card_response_action_result"] = response.actionResult
        params["write_card_response_error_code"] = response.errorCode
        params["write_card_response_error_msg"] = response.errorMsg
        params["write_card_response_write_card_type"] = response.writeCardType
        params["write_card_response_request_action"] = response.eSimRequest?.action
        params["write_card_response_request_tag"] = response.eSimRequest?.eSimConfig?.tag()
        writeCardPresenter?.trackStoreDataResult(mIccidStatus, response, params)

        // The write-failure view shows a non-empty message, while the written view ignores it. An
        // OTA2 card outside slot 0 therefore gets the change-slot hint on failure, and every other
        // failure gets the default write-failure text.
        val status = if (success) STATUS_CARD_WRITED else STATUS_CARD_WRITE_FAILURE
        mStatus = status
        MiLogan.v("XM-WriteCardNewActivity: storeCardDataResult success=$success, errorCode=${response.errorCode}, errorMsg=${response.errorMsg}")
        // OTA2卡不在卡槽0时，提示更换卡槽
        val message = if (simCardType == SimCardType.OTA2
            && simInfo.slotId != 0) getString(R.string.please_change_sim_slot_index) else ""
        showStatusView(status, message)
        if (!success) {
            WriteCardFailReporter.report(
                this,
                "商家版写卡失败",
                response.errorCode,
                response.errorMsg ?: "",
                mapOf(
                    Pair("ICCID", mIccidStatus.iccid),
                    Pair("手机号", mPhoneNumber),
                    Pair("卡槽", simInfo.slotId.toString())
                )
            )
        }

        // 写卡成功后检查写卡状态
        if (success) {
            mStatus = STATUS_CARD_WRITE_STATUS_CHECKING
            showStatusView(mStatus)
            writeCardPresenter?.checkWriteCardStatusWrited(this, mIccidStatus, simInfo)
        }
    }

    // 返回按钮点击操作
    override fun onBackPressed() {
        // States 6 to 11, from fetching data to uploading, only show a confirm dialog whose
        // callback tracks an event and never leaves the page. Every other state, negative failure
        // codes included, reports cancel code 1002 and closes.
        if (mStatus in STATUS_CARD_GET_DATA until STATUS_CARD_STATUS_UPLOAD_FINISH) {
            // 获取写卡数据到上传卡状态期间不能直接返回，弹窗确认
            val askForConfirmDialog = ConfirmDialog(this,
                getString(R.string.write_card_notice), getString(R.string.ask_for_confirm_stop_write),
                true) {
                SensorsData.manager.track("xs_c_write_card_cannot_back")
            }
            askForConfirmDialog.show()
        } else {
            callbackActivityResultCancel(this, 1002, "用户取消了实名操作")
            super.onBackPressed()
        }
    }

    // 底部的按钮点击事件回调
    fun onConfirmClick(confirmBtn: View) {
        // Maps each stopped state to its retry. The unknown, timeout, check-failure,
        // upload-failure and inserted states restart through the permission check. The get-data
        // and write failures re-run prepareWriteCard without it, and upload finish runs
        // checkMiOrder. States without a branch, such as ABSENT (whose button is disabled), do
        // nothing.
        when (mStatus) {
            // 点击检测超时后的已插卡
            STATUS_CARD_CHECK_INSERTED_UNKNOWN -> {
                // 重新开始写卡操作
                restartWriteCard()
            }
            // 点击超时后的找到卡
            STATUS_CARD_TIME_OUT -> {
                restartWriteCard()
            }
            // 点击获取写卡数据失败后的重试
            STATUS_CARD_GET_DATA_FAILURE -> {
                // 重新获取iccid状态
                prepareWriteCard()
            }
            // 点击写卡失败后的重试
            STATUS_CARD_WRITE_FAILURE -> {
                prepareWriteCard()
            }
            // 检测写卡失败后的重试
            STATUS_CARD_WRITE_STATUS_FAILURE -> {
                // 回到插卡页重新操作
                restartWriteCard()
            }
            // 写卡状态上传失败后的重试
            STATUS_CARD_STATUS_UPLOAD_FAILURE -> {
                restartWriteCard()
            }
            // 上传卡状态成功
            STATUS_CARD_STATUS_UPLOAD_FINISH -> {
                getMiOrderModel()?.let { checkMiOrder(it.order_id) }
            }
            // 第一次进入时展示及重新展示
            STATUS_CARD_PREPARED -> {
                checkPermission()
            }
            // 检测到插卡后重新开始写卡
            STATUS_CARD_INSERTED -> {
                restartWriteCard()
            }
        }
    }

    /**
     * The order matters: mIsMIUI and the views must be set before getIntentData draws the first
     * view, and the SIM receiver is registered last, once the views it touches exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_write_card)
        SensorsData.manager.track("xs_c_write_card_page_view")
        mIsMIUI = DeviceUtils.isMIUI(this)
        ESimErrorWatcher.manager.addWatcher(this)
        initViews()
        getIntentData()
        registerSimStateReceiver()
    }

    /**
     * Removes the watcher, unregisters the receiver, detaches the presenter and stops and releases
     * the timer, so no timeout callback reaches this page after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ESimErrorWatcher.manager.removeWatcher(this)
        unregisterSimStateReceiver()
        writeCardPresenter?.detachView()
        miTimer?.cancel()
        miTimer?.destory()
    }

    /**
     * Builds the event from the common fields, then the watcher's fields, then the extra map.
     * Later entries win, so a "message" key in map replaces the message argument.
     */
    override fun onEvent(className: String, method: String, message: String, map: Map<String, Any>) {
        val params = mutableMapOf<String, Any?>()
        params.putAll(eventMapBase)
        params["className"] = className
        params["method"] = method
        params["message"] = message
        params.putAll(map)
        SensorsData.manager.track("xs_c_esim_error_watcher_event", params)
    }


    /**
     * The new intent replaces the old one before the extras are read again, so its ICCID, phone
     * number and stage take effect; without an ICCID the page closes.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        getIntentData()
    }

    // 设置各底部页面的展示
    override fun showStatusView(status: Int, errorMsg: String?) {
        MiLogan.v("XM-WriteCardNewActivity: showStatusView status:$status  errorMsg:$errorMsg")
        when (status) {
            STATUS_CARD_PREPARED -> {
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.visibility = View.VISIBLE
                write_card_confirm_tv.setText(R.string.inserted_and_next)
                write_card_confirm_tv.isEnabled = true
            }
            STATUS_CARD_READING -> {
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.visibility = View.VISIBLE
                write_card_confirm_tv.setText(R.string.finding_card)
            }
            STATUS_CARD_INSERTED -> {
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.visibility = View.VISIBLE
                write_card_confirm_tv.setText(R.string.inserted_and_write)
                write_card_confirm_tv.isEnabled = true
            }
            // The disabled confirm button set here is the marker the SIM receiver checks before
            // treating a READY broadcast as a reinsertion.
            STATUS_CARD_ABSENT -> {
                miTimer?.cancel()
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.visibility = View.VISIBLE
                write_card_confirm_tv.setText(R.string.cannot_find_card)
                write_card_confirm_tv.isEnabled = false
            }
            STATUS_CARD_CHECK_INSERTED_UNKNOWN -> {
                miTimer?.cancel()
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_confirm_tv.visibility = View.VISIBLE
                mAnimator.cancel()
                write_card_tv_error.visibility = View.VISIBLE
                write_card_tv_error.setText(R.string.can_not_find_card_hint2)
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.setText(R.string.inserted_and_next)
            }
            STATUS_CARD_TIME_OUT -> {
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_confirm_tv.visibility = View.VISIBLE
                mAnimator.cancel()
                write_card_tv_error.visibility = View.VISIBLE
                // An empty or null errorMsg falls back to the timeout text; the timer's finish
                // callback passes none, so it shows the default. The timer is not cancelled here
                // because it has already finished.
                write_card_tv_error.setText(if (TextUtils.isEmpty(errorMsg)) getString(R.string.write_card_timeout) else errorMsg)
                write_card_insert_card_remind.setText(R.string.insert_remind)
                write_card_insert_card_remind_desc.setText(R.string.insert_remind_hint)
                write_card_confirm_tv.setText(R.string.inserted_and_next)
            }
            // The writing-panel stages restart the animator, which loops until a failure or finish
            // view cancels it.
            STATUS_CARD_GET_ICCID_STATUS -> {
                write_card_writing_parent.visibility = View.VISIBLE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.GONE
                mAnimator.start()
                write_card_writing_progress_tv_status.setText(R.string.writing_get_iccid_status)
                write_card_writing_progress_tv.text = "5%"
                write_card_writing_progress.progress = 5
            }
            STATUS_CARD_INFO_CHECK_INSERTED -> {
                write_card_writing_parent.visibility = View.VISIBLE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.GONE
                mAnimator.start()
                write_card_writing_progress_tv_status.setText(R.string.writing_check_insert_card_info)
                write_card_writing_progress_tv.text = "15%"
                write_card_writing_progress.progress = 15

            }

            STATUS_CARD_WRITTING -> {
                write_card_writing_parent.visibility = View.VISIBLE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.GONE
                mAnimator.start()
                write_card_writing_progress_tv_status.setText(R.string.writing)
                write_card_writing_progress_tv.text = "50%"
                write_card_writing_progress.progress = 50
            }
            STATUS_CARD_WRITED -> {
                write_card_writing_parent.visibility = View.VISIBLE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.GONE
                mAnimator.start()
                write_card_writing_progress_tv_status.setText(R.string.write_card_success)
                write_card_writing_progress_tv.text = "60%"
                write_card_writing_progress.progress = 60
            }
            STATUS_CARD_GET_DATA -> {
                write_card_writing_parent.visibility = View.VISIBLE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.GONE
                mAnimator.start()
                write_card_writing_progress_tv_status.setText(R.string.get_card_data)
                write_card_writing_progress_tv.text = "30%"
                write_card_writing_progress.progress = 30
            }

            STATUS_CARD_WRITE_STATUS_CHECKING -> {
                write_card_writing_parent.visibility = View.VISIBLE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.GONE
                mAnimator.start()
                write_card_writing_progress_tv_status.setText(R.string.card_write_checking)
                write_card_writing_progress_tv.text = "75%"
                write_card_writing_progress.progress = 75
            }
            STATUS_CARD_WRITE_STATUS_SUCCESS -> {
                write_card_writing_parent.visibility = View.VISIBLE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.GONE
                mAnimator.start()
                write_card_writing_progress_tv_status.setText(R.string.card_write_check_success)
                write_card_writing_progress_tv.text = "80%"
                write_card_writing_progress.progress = 80
            }
            STATUS_CARD_STATUS_UPLOADING -> {
                write_card_writing_parent.visibility = View.VISIBLE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.GONE
                mAnimator.start()
                write_card_writing_progress_tv_status.setText(R.string.uploading_card_status)
                write_card_writing_progress_tv.text = "90%"
                write_card_writing_progress.progress = 90
            }
            STATUS_CARD_STATUS_UPLOAD_FINISH -> {
                // The progress is set to 100 before the writing panel is hidden. The confirm
                // button comes back labelled confirm, and in this state onConfirmClick runs
                // checkMiOrder.
                miTimer?.cancel()
                write_card_writing_progress_tv.text = "100%"
                write_card_writing_progress.progress = 100
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.VISIBLE
                write_card_view_insert_card_parent.visibility = View.GONE
                write_card_confirm_tv.visibility = View.VISIBLE
                write_card_tv_error.visibility = View.GONE
                write_card_confirm_tv.setText(R.string.confirm)
                mAnimator.cancel()
            }
            STATUS_CARD_WRITE_STATUS_FAILURE -> {
                miTimer?.cancel()
                write_card_writing_parent?.visibility = View.GONE
                write_card_success_parent?.visibility = View.GONE
                write_card_view_insert_card_parent?.visibility = View.VISIBLE
                write_card_confirm_tv?.visibility = View.VISIBLE
                mAnimator.cancel()
                write_card_tv_error.visibility = View.VISIBLE
                write_card_tv_error.setText(R.string.card_write_check_failure)
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.setText(R.string.inserted_and_next)
            }
            STATUS_CARD_STATUS_UPLOAD_FAILURE -> {
                miTimer?.cancel()
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_confirm_tv.visibility = View.VISIBLE
                mAnimator.cancel()
                write_card_tv_error.visibility = View.VISIBLE
                write_card_tv_error.setText(R.string.write_card_uploading_failure)
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.setText(R.string.retry)
            }
            STATUS_CARD_GET_DATA_FAILURE -> {
                miTimer?.cancel()
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_confirm_tv.visibility = View.VISIBLE
                mAnimator.cancel()
                write_card_tv_error.visibility = View.VISIBLE
                // Falls back to the default text only when errorMsg is null, so an empty message
                // from a caller shows as empty.
                write_card_tv_error.text = errorMsg ?: getString(R.string.get_card_data_fail)
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.setText(R.string.inserted_and_next)
            }

            STATUS_CARD_WRITE_FAILURE -> {
                miTimer?.cancel()
                write_card_writing_parent.visibility = View.GONE
                write_card_success_parent.visibility = View.GONE
                write_card_view_insert_card_parent.visibility = View.VISIBLE
                write_card_confirm_tv.visibility = View.VISIBLE
                // write card fail, view insert card
                mAnimator.cancel()
                write_card_tv_error.visibility = View.VISIBLE
                // Both null and empty messages fall back to the default text; storeCardDataResult
                // passes an empty string for every failure except OTA2 cards outside slot 0.
                write_card_tv_error.text = if (!TextUtils.isEmpty(errorMsg)) errorMsg else getString(R.string.write_card_fail1)
                write_card_insert_card_remind.setText(R.string.insert_remind)
                if (mIsMIUI) {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice_miui)
                } else {
                    write_card_insert_card_remind_desc.setText(R.string.insert_card_notice)
                }
                write_card_confirm_tv.setText(R.string.inserted_and_next)
            }
        }
    }
}
