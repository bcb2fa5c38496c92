package com.xiaomi.mimobile.authentication.presenter

import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.esimlib.util.ESimUtil
import com.xiaomi.esimlib.util.SimCardUtil
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.setKType
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class WriteCardPresenter {

    private var cancelled = false

    suspend fun checkWriteCardStatusWrited(simInfo: SimInfo, iccidStatus: IccidStatus, context: Context) {
        // OTA2 detection overrides the stored card type first, because the proxy below is chosen
        // by that type.
        if (ESimUtil.getManager().isOTA2Card(simInfo.getSlotId())) {
            iccidStatus.setSimCardType(SimCardType.OTA2.ordinal)
        }
        val simCardType = iccidStatus.getSimCardType()
        val eSimProxy = ESimUtil.getManager().getESimProxy(simCardType)
        // HH_CU cards must be enabled before polling for an IMSI; the result is tracked each
        // attempt.
        if (iccidStatus.getSimCardType() == SimCardType.HH_CU) {
            var enableSimCard = eSimProxy.enableSimCard(simInfo.getSlotId(), 1)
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

                enableSimCard = eSimProxy.enableSimCard(simInfo.getSlotId(), 1)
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
        // The polling budget is a 5 s initial wait plus up to 30 rounds of 2 s, about 65 s before
        // giving up.
        var isWrited = false
        var retryCount = 0
        val maxRetries = 30

        MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil getIMIS delay pre")
        delay(5000)
        MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil getIMIS delay while")
        // Reset here so a cancellation left over from an earlier run does not end this poll at
        // once.
        cancelled = false
        while (!isWrited && retryCount < maxRetries && !cancelled) {
            retryCount++
            delay(2000)
            MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil getIMIS delay hasImsi")

            var imsi: String? = eSimProxy.getIMSI(simInfo.getSlotId())
            // An empty IMSI or a null OTA card IMSI from the proxy is not trusted, so the system
            // API is asked instead.
            val hasImsi = if (imsi.isNullOrEmpty() || SimCardUtil.getManager().isNullOTACard(imsi)) {
                imsi = SimCardUtil.getManager().getIMSIFromSystemApi(context, simInfo.getSlotId())
                val systemHasImsi = if (!imsi.isNullOrEmpty() && !SimCardUtil.getManager().isNullOTACard(imsi)) {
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
                if (!(imsi.isNullOrEmpty() || SimCardUtil.getManager().isNullOTACard(imsi))) {
                    isWrited = false
                } else {
                    // With no usable IMSI from either source, a ready SIM state is taken as proof
                    // the card was written.
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val subId = if (simInfo.getSlotId() != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                        simInfo.getSlotId()
                    } else {
                        SubscriptionManager.INVALID_SUBSCRIPTION_ID
                    }
                    val simState = telephonyManager.simState
                    MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited map ESimUtil JD_CU simState:$simState")
                    isWrited = simState == TelephonyManager.SIM_STATE_READY
                }
            }
        }

        // The loop ends on success, after 30 rounds, or when cancelled; only the last two leave
        // isWrited false.
        if (!isWrited) {
            MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited timeout or cancelled after $retryCount retries")
        }

        // The view always gets a result, false on timeout or cancel, and only on the main thread.
        withMain {
            MiLogan.v("WriteCardPresenter checkWriteCardStatusWrited finish: isWrited:$isWrited ")
            (mView as? IWriteCardContract.View)?.checkWriteCardStatusWritedResult(
                simInfo,
                isWrited
            )
        }
    }

    suspend fun getIccidStatus(
        path: String,
        tag: Any?,
        block: (BodyRequest.() -> Unit)?
    ) {
        // Throws CancellationException before any request is built if the caller is already
        // cancelled.
        coroutineContext.ensureActive()
        val request = BodyRequest()
        request.path = path
        request.method = Method.POST
        // Ties the request to this coroutine's Job.
        request.group = coroutineContext[Job]
        request.tag(tag)
        block?.invoke(request)
        // The interceptor runs after the caller's block, so it sees the final request fields.
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<MiResponse<JsonObject>>())
        // This is a blocking OkHttp call that holds the current thread until the response arrives.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        val converter = request.converter
        val data = try {
            val type = object : TypeToken<MiResponse<JsonObject>>() {}.type
            val converted: Any? = converter.onConvert(type, response)
            converted as MiResponse<JsonObject>
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, cause = e)
        }
        // The cast throws if mView is not a View.
        withMain {
            MiLogan.v("WriteCardPresenter getIccidStatus response: $data")
            (mView as IWriteCardContract.View).setIccidStatus(data)
        }
    }
}
