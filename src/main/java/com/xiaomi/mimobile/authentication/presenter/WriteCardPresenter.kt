/*
 * Drives a SIM write-card flow for one view: it fetches the ICCID status from a server, finds the
 * inserted SIM, fetches and stores card data, polls until the written card shows a usable IMSI or
 * a ready SIM state, then reports the written status back to the server. Each step keeps its job
 * in its own AndroidScope field, and starting a step first cancels that field's previous job.
 * Network steps deliver results to the view on the main thread. The volatile cancelled flag is set
 * by cancelTask and read by the polling loop. detachView cancels every job, and progress events go
 * to SensorsData with shared ICCID fields plus step-specific extras.
 */
package com.xiaomi.mimobile.authentication.presenter

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.xiaomi.esimlib.controller.ESimResponse
import com.xiaomi.esimlib.controller.ESimWriteCardEnum
import com.xiaomi.esimlib.engine.phonebook.MiPhoneBookService
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.esimlib.util.ESimUtil
import com.xiaomi.esimlib.util.SimCardUtil
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.base.IView
import com.xiaomi.mimobile.authentication.presenter.base.PresenterBase
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.authentication.statistics.SensorsData
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.setKType
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeNet
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class WriteCardPresenter(view: IView) : PresenterBase<IView>(view),
    IWriteCardContract.Presenter {
    /**
     * Written by cancelTask from the caller's thread and read by the polling loop on a Default
     * worker, so it is volatile. The loop resets it to false each time polling begins.
     */
    @Volatile
    private var cancelled = false

    /**
     * Each of these six fields holds the latest job of one step. cancelTask cancels all of them,
     * and detachView then sets them to null.
     */
    private var setCardStatusWritedAndroidScope: AndroidScope? = null
    private var storeDataAndroidScope: AndroidScope? = null
    private var writeCardCheckAndroidScope: AndroidScope? = null
    private var getWriteCardDataAndroidScope: AndroidScope? = null
    private var getInsertSimInfoAndroidScope: AndroidScope? = null
    private var getIccidStatusAndroidScope: AndroidScope? = null

    override fun isSupportOTA2ConvertJDCU(iccidStatus: IccidStatus): Boolean {
        return false
    }

    /**
     * Looks up the inserted SIM matching the ICCID; falls back to an empty SimInfo when none matches.
     */
    internal fun getSimInfo(
        context: Context,
        iccid: IccidStatus,
        simCardType: SimCardType
    ): SimInfo {
        // The whole candidate list is tracked before any matching, so the event records how many
        // SIMs were seen even when none matches.
        val simInfoList: List<SimInfo> =
            SimCardUtil.manager.getSimInfoList(context, iccid.iccid, simCardType)
        // Tracking is wrapped so that a failure while building track data only logs a warning and
        // never stops the lookup.
        try {
            val map = mutableMapOf<String, Any?>()
            map["sim_ino_list_size"] = simInfoList.size
            if (simInfoList.isNotEmpty()) {
                // Each SIM's per-slot map is merged into one map. If two SIMs produce the same
                // key, putAll keeps the later value.
                for (i in simInfoList.indices) {
                    map.putAll(simInfoList[i].buildTrackInfoBySlot())
                }
            }
            trackWriteCardProgress(iccid, "xs_c_check_insert_sim_card_sim_info_list", map)
        } catch (e: Exception) {
            MiLogan.warn(e)
        }
        var simInfo =
            SimCardUtil.manager.getSimInfoByIccId(context, iccid.iccid, simInfoList)
        MiLogan.v("WriteCardPresenter getInsertSimInfo :map: ${if (simInfo == null) "SimInfo is null" else simInfo}")
        val map = mutableMapOf<String, Any?>()
        // The null flag is recorded before the fallback replaces the value, so the event still
        // shows whether a match was found.
        map["sim_info_is_null"] = simInfo == null
        if(simInfo == null){
            // Callers always get a non-null SimInfo. Here it has slot 0 and empty identifiers.
            simInfo = SimInfo(0, "", "")
        }
        try {
            map.putAll(simInfo.buildTrackInfo())
            trackWriteCardProgress(iccid, "xs_c_check_insert_sim_card_sim_info", map)
        } catch (e: Exception) {
            MiLogan.warn(e)
        }
        return simInfo
    }

    @Deprecated("目前无法使用")
    private fun trackWritedCardResult(
        iccidStatus: IccidStatus,
        simState: Int,
        simInfo: SimInfo,
        slotIdIndex: Int
    ) {
        // Sends one result event for a written card. The phone-book ICCID is read by the explicit
        // slot index only for JDCU cards, and both that slot index and the SimInfo's slot are
        // recorded.
        val map = mutableMapOf<String, Any?>()
        map["iccid"] = iccidStatus.iccid
        if (iccidStatus.isJDCUCard()) {
            map["iccid_phonebook"] = MiPhoneBookService.manager.getIccid(slotIdIndex).toString()
        }
        map["simCardType"] = iccidStatus.simCardType.name
        // A card type of 0 maps to the first label and any other value to the second. The raw
        // number is also stored as cardTypeValue.
        map["cardType"] = if (iccidStatus.cardType == 0) "成卡" else "白卡"
        map["cardTypeValue"] = iccidStatus.cardType
        map["manufacturer"] = iccidStatus.manufacturer
        map["mnoCode"] = iccidStatus.mnoCode
        map["ota_version"] = iccidStatus.ota_version

        map["simState"] = simState

        map["simInfoSlotIdIndex"] = simInfo.slotId
        map["slotIdIndex"] = slotIdIndex
        SensorsData.manager.track("xs_c_check_writed_card_result_jd_cu", map)
    }

    /**
     * The flag is set before the scopes are cancelled, so the polling loop's own condition can
     * also see the stop. Null scopes are skipped.
     */
    fun cancelTask() {
        MiLogan.v("WriteCardPresenter cancelTask")
        cancelled = true
        getInsertSimInfoAndroidScope?.cancel()
        writeCardCheckAndroidScope?.cancel()
        getWriteCardDataAndroidScope?.cancel()
        setCardStatusWritedAndroidScope?.cancel()
        storeDataAndroidScope?.cancel()
        getIccidStatusAndroidScope?.cancel()
    }

    /**
     * Only logs. The view arrives through the constructor.
     */
    override fun attachView(view: IView?) {
        MiLogan.v("WriteCardPresenter attachView")
    }

    /**
     * Runs the base detach first, then cancels all jobs, then drops the scope references so the
     * presenter holds no finished or cancelled jobs.
     */
    override fun detachView() {
        super.detachView()
        MiLogan.v("WriteCardPresenter detachView")
        cancelTask()
        getInsertSimInfoAndroidScope = null
        writeCardCheckAndroidScope = null
        getWriteCardDataAndroidScope = null
        setCardStatusWritedAndroidScope = null
        storeDataAndroidScope = null
        getIccidStatusAndroidScope = null
    }

    /**
     * Cancelling the earlier request means only the newest response can reach the view. Any
     * throwable from the network job is passed to reportIccidStatusError inside a fresh scope.
     */
    override fun getIccidStatus(iccid: String, phoneNumber: String) {
        getIccidStatusAndroidScope?.cancel()
        val iccidNetScope = iccid;
        val phone = phoneNumber;
        this.getIccidStatusAndroidScope = scopeNet(Dispatchers.IO) {
            getIccidStatusTask(iccidNetScope, phone)
        }.catch { e: Throwable ->
            scope {
                reportIccidStatusError(e)
            }
        }
    }

    /**
     * The start event is tracked synchronously before the lookup job is launched on the Default
     * dispatcher.
     */
    override fun getInsertSimInfo(context: Context, iccidStatus: IccidStatus) {
        MiLogan.v("WriteCardPresenter getInsertSimInfo  iccidStatus:" + iccidStatus)
        getInsertSimInfoAndroidScope?.cancel()
        val slotId = Ref.IntRef();
        val simInfo = Ref.ObjectRef<SimInfo?>();
        trackWriteCardProgress(iccidStatus, "xs_c_check_insert_sim_card")

        getInsertSimInfoAndroidScope = scope(Dispatchers.Default) {
            loadInsertSimInfo(context, iccidStatus)
        }
    }

    override fun getWriteCardData(
        context: Context,
        simInfo: SimInfo,
        iccidStatus: IccidStatus,
        isRetry: Boolean
    ) {
        // Any throwable from the fetch is logged with its message, then handed with both inputs to
        // reportNetworkError in a fresh scope.
        MiLogan.v("WriteCardPresenter getWriteCardData iccid: " + iccidStatus + " simInfo:" + simInfo)
        getWriteCardDataAndroidScope?.cancel()
        val simInfoNetScope = simInfo;
        val iccidStatusNetScope = iccidStatus;
        this.getWriteCardDataAndroidScope = scopeNet(Dispatchers.IO) {
            fetchWriteCardData(simInfoNetScope, iccidStatusNetScope)
        }.catch { e: Throwable ->
            MiLogan.v("WriteCardPresenter getWriteCardData catch error: " + e.message)
            scope {
                reportNetworkError(simInfoNetScope, iccidStatusNetScope, e)
            }
        }
    }

    /**
     * Nothing happens when the SIM's ICCID does not match the expected one by isSameIccId. When
     * they match, any running check is replaced by a new polling job on the Default dispatcher.
     */
    override fun checkWriteCardStatusWrited(context: Context, iccidStatus: IccidStatus, simInfo: SimInfo) {
        MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited  iccidStatus:$iccidStatus  simInfo:$simInfo")
        if (!SimCardUtil.manager.isSameIccId(iccidStatus.iccid, simInfo.iccId)) {
            return
        }
        MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited: isSameIccId true ")
        var activityContext = context
        writeCardCheckAndroidScope?.cancel()
        writeCardCheckAndroidScope = scope(Dispatchers.Default) {
            checkWriteCardStatusWritedTask(simInfo, iccidStatus, activityContext)
        }
    }

    override fun setCardStatusWrited(
        requestId: String,
        simInfo: SimInfo,
        iccidStatus: IccidStatus,
        phoneNumber: String
    ) {
        // Runs on the main dispatcher, where the five-second delay suspends without blocking the
        // thread. The response is tracked and then passed to the view's gotoResultActivity.
        MiLogan.v("WriteCardPresenter setCardStatusWrited iccidStatus: $iccidStatus")
        setCardStatusWritedAndroidScope?.cancel()
        this.setCardStatusWritedAndroidScope = scopeNet(Dispatchers.Main) {
            trackWriteCardProgress(iccidStatus, "xs_c_set_writed_data_upload")
            MiLogan.v("WriteCardPresenter setCardStatusWrited upload pre")
            delay(5000)
            MiLogan.v("WriteCardPresenter setCardStatusWrited upload post")

            val data: MiResponse<String>
            // Only JD_CT and OTA2 have endpoints. Every other card type gets an empty URL and an
            // empty body.
            val url: String = when (iccidStatus.simCardType) {
                SimCardType.JD_CT -> Apis.manager.cardStatusWritedWithJDCT
                SimCardType.OTA2 -> Apis.manager.cardStatusWritedWithOTA2
                else -> ""
            }
            MiLogan.d(
                TAG,
                "setCardStatusWrited: url = $url"
            )

            val header = mapOf("requestId" to requestId)
            // The JD_CT body sends the ICCID under iccserial. OTA2 sends iccid and phoneNumber.
            // For example, an OTA2 card yields a two-entry body, signed together with the
            // requestId header.
            val body = when (iccidStatus.simCardType) {
                SimCardType.JD_CT -> {
                    mapOf("iccserial" to iccidStatus.iccid)
                }
                SimCardType.OTA2 ->{
                    mapOf("iccid" to iccidStatus.iccid,"phoneNumber" to phoneNumber)
                }
                else -> {
                    emptyMap()
                }
            }
            // await suspends until the response is converted to MiResponse<String>. A failure
            // propagates out of this scopeNet block.
            data =
                Post<MiResponse<String>>(url) {
                    json(
                        EncryptionAndSignUtil.executeEncryptionAndSign(
                            header,
                            body
                        )
                    )
                }.await()
            MiLogan.v("WriteCardPresenter setCardStatusWrited response: $data")
            val map = mutableMapOf<String, Any?>()
            map["responseCode"] = data.rtnCode
            map["responseMsg"] = data.rtnMsg
            map["responseData"] = data.data
            trackWriteCardProgress(iccidStatus, "xs_c_set_writed_data_finish", map)
            (mView as IWriteCardContract.View).gotoResultActivity(data)
        }
    }

    /**
     * The writeCardType value is what the log labels slotId. The inputs are held in local vals and
     * passed, with this presenter, to the package-level storeCardData on the Default dispatcher.
     */
    override fun storeCardData(
        simInfo: SimInfo,
        simCardType: SimCardType,
        writeCardType: Int,
        data: Array<String>
    ) {
        MiLogan.v("WriteCardPresenter storeCardData simCardType: $simCardType slotId:$writeCardType data:$data")
        storeDataAndroidScope?.cancel()
        val simInfoStoreCardData = simInfo;
        val simCardTypeStoreCardData = simCardType;
        val writeCardTypeStoreCardData = writeCardType;
        val argsStoreCardData = data;

        this.storeDataAndroidScope = scope(Dispatchers.Default) {
            com.xiaomi.mimobile.authentication.presenter.storeCardData(simCardTypeStoreCardData, writeCardTypeStoreCardData, argsStoreCardData, this@WriteCardPresenter, simInfoStoreCardData)
        }
    }

    @Deprecated("目前无法使用")
    override fun trackStoreDataResult(
        iccidStatus: IccidStatus,
        response: ESimResponse,
        map: Map<String, Any?>?
    ) {
        // The caller's map is merged last, so its keys override the base fields. A null errorMsg
        // becomes an empty string.
        val trackMap = mutableMapOf<String, Any?>()
        trackMap["iccid"] = iccidStatus.iccid
        trackMap["simCardType"] = iccidStatus.simCardType.name
        trackMap["cardType"] = if (iccidStatus.cardType == 0) "成卡" else "白卡"
        trackMap["cardTypeValue"] = iccidStatus.cardType
        trackMap["manufacturer"] = iccidStatus.manufacturer
        trackMap["mnoCode"] = iccidStatus.mnoCode
        trackMap["ota_version"] = iccidStatus.ota_version
        trackMap["store_card_result"] = response.actionResult.toString()
        trackMap["errorCode"] = response.errorCode
        trackMap["errorMsg"] = response.errorMsg ?: ""
        // The integer is matched against enum ordinals. For example, a value equal to
        // ESimWriteCardEnum.OMA.ordinal yields "OMA", and any value matching none of the three
        // yields "UNKNOWN".
        val writeCardType = when (response.writeCardType) {
            ESimWriteCardEnum.TELEPHONY_MANAGER.ordinal -> "TELEPHONY_MANAGER"
            ESimWriteCardEnum.PHONE_BOOK.ordinal -> "PHONE_BOOK"
            ESimWriteCardEnum.OMA.ordinal -> "OMA"
            else -> "UNKNOWN"
        }
        trackMap["writeCardType"] = writeCardType
        map?.let { trackMap.putAll(it) }
        SensorsData.manager.track("xs_c_write_card_store_data_result", trackMap)
    }

    @Deprecated("目前无法使用")
    override fun trackWriteCardProgress(
        iccidStatus: IccidStatus,
        key: String,
        map: Map<String, Any?>?
    ) {
        // The event name is the key argument. Extras are merged after the base fields, so an extra
        // with the same key replaces the base value, and a null map adds nothing.
        val trackMap = mutableMapOf<String, Any?>()
        trackMap["iccid"] = iccidStatus.iccid
        trackMap["simCardType"] = iccidStatus.simCardType.name
        trackMap["cardType"] = if (iccidStatus.cardType == 0) "成卡" else "白卡"
        trackMap["cardTypeValue"] = iccidStatus.cardType
        trackMap["manufacturer"] = iccidStatus.manufacturer
        trackMap["mnoCode"] = iccidStatus.mnoCode
        trackMap["ota_version"] = iccidStatus.ota_version
        map?.let { trackMap.putAll(it) }
        SensorsData.manager.track(key, trackMap)
    }

    private suspend fun checkWriteCardStatusWritedTask(simInfo: SimInfo, iccidStatus: IccidStatus, context: Context) {
        // When the slot holds an OTA2 card, the passed IccidStatus is changed in place before the
        // proxy is chosen. The caller's object therefore keeps the OTA2 type afterwards.
        if (ESimUtil.manager.isOTA2Card(simInfo.slotId)) {
            iccidStatus.setSimCardType(SimCardType.OTA2.ordinal)
        }
        val simCardType = iccidStatus.getSimCardType()
        val eSimProxy = ESimUtil.manager.getESimProxy(simCardType)
        // Only HH_CU cards are enabled explicitly, on the SIM's slot with argument 1. Each attempt
        // is tracked with isFirst telling the first attempt from the retry.
        if (iccidStatus.getSimCardType() == SimCardType.HH_CU) {
            var enableSimCard = eSimProxy.enableSimCard(simInfo.slotId, 1)
            trackWriteCardProgress(
                iccidStatus, "xs_c_check_card_writed",
                mapOf<String, Any>(
                    "isFirst" to true,
                    "enableSimCard" to enableSimCard
                )
            )
            MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil HH enableSimCard:$enableSimCard")
            // One retry after a pause when enabling the card failed
            if (!enableSimCard) {
                delay(5000)
                MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil HH retry")

                enableSimCard = eSimProxy.enableSimCard(simInfo.slotId, 1)
                trackWriteCardProgress(
                    iccidStatus, "xs_c_check_card_writed",
                    mapOf<String, Any>(
                        "isFirst" to false,
                        "enableSimCard" to enableSimCard
                    )
                )
                MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil HH enableSimCard:$enableSimCard")
            }
        }
        // The wait is bounded: a 5 s initial delay, then at most 30 checks 2 s apart. That comes
        // to about 5 + 30 × 2 = 65 s of delay before the result is reported as not written.
        var isWrited = false
        var retryCount = 0
        val maxRetries = 30

        MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil getIMIS delay pre")
        delay(5000)
        MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil getIMIS delay while")
        // Clearing the flag here means only a cancelTask made during the loop stops it early.
        cancelled = false
        while (!isWrited && retryCount < maxRetries && !cancelled) {
            retryCount++
            delay(2000)
            MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil getIMIS delay hasImsi")

            // The proxy's IMSI is tried first. If it is null, empty, or judged a null OTA card by
            // isNullOTACard, the system API for the same slot is asked instead, under the same
            // test.
            var imsi: String? = eSimProxy.getIMSI(simInfo.slotId)
            val hasImsi = if (imsi.isNullOrEmpty() || SimCardUtil.manager.isNullOTACard(imsi)) {
                imsi = SimCardUtil.manager.getIMSIFromSystemApi(context, simInfo.slotId)
                val systemHasImsi = if (!imsi.isNullOrEmpty() && !SimCardUtil.manager.isNullOTACard(imsi)) {
                    MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map getIMSIFromSystemApi success")
                    true
                } else {
                    false
                }
                MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map getIMSIFromSystemApi:$imsi")
                systemHasImsi
            } else {
                MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil getIMIS success")
                true
            }

            // The IMSI is tracked as a string on every check, so a null IMSI is recorded as
            // "null".
            trackWriteCardProgress(
                iccidStatus, "xs_c_check_card_writed",
                mapOf<String, Any>(
                    "imsi" to "$imsi"
                )
            )
            MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil hasImsi:$hasImsi")

            if (hasImsi) {
                isWrited = true
            } else {
                MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil hasImsi:false")
                // Without a usable IMSI, the card counts as written once the telephony SIM state
                // is SIM_STATE_READY.
                if (!(imsi.isNullOrEmpty() || SimCardUtil.manager.isNullOTACard(imsi))) {
                    isWrited = false
                } else {
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // The SIM's slotId is passed to getSimState as an index. A value equal to
                    // INVALID_SUBSCRIPTION_ID uses the device-wide simState instead.
                    val subId = if (simInfo.slotId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                        simInfo.slotId
                    } else {
                        SubscriptionManager.INVALID_SUBSCRIPTION_ID
                    }
                    // The indexed getSimState overload is used only from API 26 (O). Older
                    // releases always read the device-wide state.
                    val simState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                        telephonyManager.getSimState(subId)
                    } else {
                        telephonyManager.simState
                    }
                    MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil JD_CU simState:$simState")
                    isWrited = simState == TelephonyManager.SIM_STATE_READY
                }
            }
        }

        if (!isWrited) {
            MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited timeout or cancelled after $retryCount retries")
        }

        // The result is delivered on the main thread. The as? cast skips delivery when the view is
        // not an IWriteCardContract.View.
        withMain {
            MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited finish: isWrited:$isWrited ")
            (mView as? IWriteCardContract.View)?.checkWriteCardStatusWritedResult(
                simInfo,
                isWrited
            )
        }
    }

    /**
     * Builds and runs a POST to the ICCID status API by hand on the calling IO thread, with a
     * signed body of iccid and phoneNumber and no header map. The converted MiResponse<JsonObject>
     * is then passed to the view's setIccidStatus on the main thread.
     */
    private suspend fun getIccidStatusTask(iccid: String, phoneNumber: String) {
        val path = Apis.manager.iccidStatus
        val tag: Any? = null
        val block: (BodyRequest.() -> Unit)? = {
            json(EncryptionAndSignUtil.executeEncryptionAndSign(null, mapOf("iccid" to iccid, "phoneNumber" to phoneNumber)))
        }
        // Throws CancellationException if the job was cancelled before any request is built.
        coroutineContext.ensureActive()
        val request = BodyRequest()
        request.path = path
        request.method = Method.POST
        // Ties the request to the current Job, which the library uses as this request's group.
        request.group = coroutineContext[Job]
        request.tag(tag)
        block?.invoke(request)
        // The global interceptor, when set, sees the request after the body block has filled it
        // in.
        NetConfig.requestInterceptor?.interceptor(request)
        // Records the expected result type on the OkHttp request before the call is made.
        request.okHttpRequest.setKType(typeOf<MiResponse<JsonObject>>())
        // execute blocks until the response arrives.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        val converter = request.converter
        // NetException passes through unchanged. Any other conversion failure, including a failed
        // cast, is wrapped in ConvertException carrying the response.
        val data = try {
            val type = object : TypeToken<MiResponse<JsonObject>>() {}.type
            val converted: Any? = converter.onConvert(type, response)
            converted as MiResponse<JsonObject>
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, cause = e)
        }
        withMain {
            MiLogan.v("WriteCardPresenter getIccidStatus response: $data")
            (mView as IWriteCardContract.View).setIccidStatus(data)
        }
    }

    companion object {
        /**
         * Log tag used by the MiLogan.d call in setCardStatusWrited.
         */
        const val TAG = "WriteCardPresenter"

        /**
         * 最大IMSI校验次数
         */
        private const val MAX_IMSI_CHECK_RETRY = 30
    }
}
