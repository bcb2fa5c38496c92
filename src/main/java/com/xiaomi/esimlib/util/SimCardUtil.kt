/*
 * Reads the ICCID and IMSI of each SIM slot by combining Android telephony system APIs with
 * card-type-specific eSIM proxies from ESimUtil, then matches a scanned ICCID against those slots.
 * Callers share one lazily created instance through manager, and failures are reported to the
 * shared ESimErrorWatcher as well as logged. The slot-listing methods first call getSimCardCount
 * and raise a count of 1 to 2. For each slot they resolve an ICCID with getIccid and an IMSI with
 * getIMSI, and getIMSI falls back to getIMSIFromSystemApi when the proxy returns nothing. Further
 * helpers classify ICCIDs by prefix, map slot ids to subscription ids and turn SIM states into
 * names.
 */
package com.xiaomi.esimlib.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.xiaomi.esimlib.impl.OTA2SimImpl
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.esimlib.proxy.ESimProxy
import com.xiaomi.log.MiLogan

/**
 * The private constructor means every caller goes through manager. The class has no instance
 * properties, so sharing the one instance carries no per-call state.
 */
class SimCardUtil private constructor() {
    companion object {
        /**
         * Shared error sink. Most catch blocks in this class report to it with TAG, the method
         * name and the exception text.
         */
        val watcher: ESimErrorWatcher = ESimErrorWatcher.manager
        const val TAG = "SimCardUtils: "
        /**
         * Kotlin's default lazy mode is synchronized, so the instance is created once even when
         * several threads read manager for the first time at the same moment.
         */
        val manager: SimCardUtil by lazy {
            SimCardUtil()
        }
    }

    /**
     * Returns the proxy's IMSI when it is non-empty and otherwise falls back to the system API.
     * This method has no try/catch, so exceptions from getESimProxy, from the cast or from the
     * proxy calls reach the caller.
     */
    private fun getIMSI(context: Context, iccid: String, slotId: Int, cardType: SimCardType?): String? {
        MiLogan.v("$TAG  getIMSI iccid:$iccid  slotId:$slotId  cardType:${cardType?.name}")
        var tempCardType = cardType
        // ICCIDs with either prefix are sent to the JD_CT proxy whatever cardType the caller
        // passed. For example, "898611…" with cardType null or OTA2 still uses JD_CT.
        if (iccid.startsWith("898603") || iccid.startsWith("898611")) {
            tempCardType = SimCardType.JD_CT
        }
        var imsi: String?
        if (tempCardType != null) {
            val eSimProxy = ESimUtil.manager.getESimProxy(tempCardType) as ESimProxy
            imsi = eSimProxy.getIMSI(slotId)

            // JD_CT only: when a serial record exists and the proxy reports the fixed ICCID
            // literal, the proxy IMSI is replaced with the fixed IMSI literal.
            if (tempCardType == SimCardType.JD_CT) {
                val serialNumRandom = eSimProxy.getSerialNumRandom(slotId)
                if (serialNumRandom != null) {
                    MiLogan.v("$TAG getIMIS : serialNumRandom:$serialNumRandom")

                    val iccIdCallback = eSimProxy.getIccId(slotId)
                    if (iccIdCallback != null && iccIdCallback == "89860300000000000000") {
                        imsi = "460030000000000"
                    }
                }
            }

            if (!TextUtils.isEmpty(imsi)) {
                return imsi
            }
        } else {
            // With no card type the proxy is skipped, and the empty value sends control to the
            // system API at the next check.
            imsi = ""
        }

        if (TextUtils.isEmpty(imsi)) {
            return getIMSIFromSystemApi(context, slotId)
        }
        return imsi
    }

    /**
     * The system API is tried first, and its non-empty value is returned directly unless
     * supportReturnSerialNum is true and the type is JD_CT or OTA2. In that case the proxy's
     * serial record (iccserial) wins. With supportReturnSerialNum false, a non-empty system value
     * is always returned as it is.
     */
    @SuppressLint("HardwareIds")
    private fun getIccid(
        context: Context,
        slotId: Int,
        cardType: SimCardType?,
        supportReturnSerialNum: Boolean = true
    ): String? {
        MiLogan.v("$TAG getIccid : slotId:$slotId cardType:${cardType?.name}")
        val iccIdSystemApi = getIccIdFromSystemApi(context, slotId)
        MiLogan.v("$TAG getIccid : iccid:$iccIdSystemApi")
        var iccid = iccIdSystemApi

        if (TextUtils.isEmpty(iccIdSystemApi).not()) {
            if (!supportReturnSerialNum) {
                MiLogan.v("$TAG getIccid return:$iccid")
                return iccid
            } else if (cardType != SimCardType.JD_CT && cardType != SimCardType.OTA2) {
                MiLogan.v("$TAG not CT card , getIccid return:$iccid")
                return iccid
            }
        }

        // Control reaches this point when the system value was empty or when a JD_CT/OTA2 card
        // wants its serial. With a null type the system value, empty or null, is returned
        // unchanged.
        if (cardType != null) {
            try {
                val eSimProxy = ESimUtil.manager.getESimProxy(cardType)

                if (cardType == SimCardType.JD_CT || cardType == SimCardType.OTA2) {
                    if (supportReturnSerialNum) {
                        // When the serial record is missing or its iccserial is empty, execution
                        // falls to the generic lookup below. That lookup overwrites iccid, even if
                        // the system API had returned a non-empty value.
                        val cardInfo = eSimProxy.getSerialNumRandom(slotId)
                        if (cardInfo != null) {
                            MiLogan.v("$TAG  ESimUtil:serialNumRandom:$cardInfo")
                            iccid = cardInfo.iccserial
                            if (iccid?.isNotEmpty() == true) {
                                return iccid
                            }
                        }
                    } else {
                        iccid = eSimProxy.getIccId(slotId)
                        if (!iccid.isNullOrEmpty()) {
                            return iccid
                        }
                    }
                } else if (cardType == SimCardType.UNKNOWN) {
                    // An UNKNOWN card tries OTA2, JD_CU, JD_CT and HH_CU in that order, and the
                    // first non-empty result wins. If all of them are empty, the generic lookup
                    // below still runs with UNKNOWN itself.
                    MiLogan.v("$TAG SimCardType.UNKNOWN retry SimCardType.OTA2")
                    iccid = ESimUtil.manager.getIccid(slotId, SimCardType.OTA2)
                    if (!TextUtils.isEmpty(iccid)) {
                        MiLogan.v("$TAG retry SimCardType.OTA2 success")
                        return iccid
                    }
                    MiLogan.v("$TAG SimCardType.UNKNOWN retry SimCardType.JD_CU")
                    iccid = ESimUtil.manager.getIccid(slotId, SimCardType.JD_CU)
                    if (!TextUtils.isEmpty(iccid)) {
                        MiLogan.v("$TAG retry SimCardType.JD_CU success")
                        return iccid
                    }
                    MiLogan.v("$TAG SimCardType.UNKNOWN retry SimCardType.JD_CT")
                    iccid = ESimUtil.manager.getIccid(slotId, SimCardType.JD_CT)
                    if (!TextUtils.isEmpty(iccid)) {
                        MiLogan.v("$TAG retry SimCardType.JD_CT success")
                        return iccid
                    }
                    MiLogan.v("$TAG SimCardType.UNKNOWN retry SimCardType.HH_CU")
                    iccid = ESimUtil.manager.getIccid(slotId, SimCardType.HH_CU)
                    if (!TextUtils.isEmpty(iccid)) {
                        MiLogan.v("$TAG retry SimCardType.HH_CU success")
                        return iccid
                    }
                }

                // This is the last attempt for every non-null type that has not returned yet. Its
                // result, even null or empty, becomes the return value.
                iccid = ESimUtil.manager.getIccid(slotId, cardType)
                MiLogan.v("$TAG  ESimUtil:cardType:${cardType.ordinal},  iccid:$iccid")
            } catch (e: Exception) {
                // Exceptions from any proxy call are reported and swallowed. iccid then keeps
                // whatever it held last, which is either the system value or an earlier proxy
                // result.
                watcher.notifyAll(TAG, "getIccid", e.toString(),mapOf("supportReturnSerialNum" to supportReturnSerialNum,"cardType" to cardType.name))
                MiLogan.warn(e)
            }
            TextUtils.isEmpty(iccid)
        }
        return iccid
    }

    /**
     * Returns "" when neither READ_PHONE_STATE nor carrier privileges are held, or when the slot
     * has no active subscription. Otherwise it returns the subscriber id of that slot's
     * subscription.
     */
    fun getIMSIFromSystemApi(context: Context, slotId: Int): String? {
        MiLogan.v("$TAG  getIMSI slotId:$slotId")
        var imsi = ""
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        try {
            // hasCarrierPrivileges is only asked when the permission check failed, because ||
            // short-circuits.
            if (hasPermission || manager.hasCarrierPrivileges()) {
                val subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId)
                if (subscriptionInfo != null) {
                    imsi = manager.createForSubscriptionId(subscriptionInfo.subscriptionId).subscriberId
                    MiLogan.v("$TAG getIMIS : getSubscriberId  imsi:$imsi")
                }
            }
        } catch (e: Exception) {
            watcher.notifyAll(TAG, "getIMSIFromSystemApi", e.toString())
            MiLogan.warn(e)
        }
        MiLogan.v("$TAG getIMIS : imsi:$imsi")
        return imsi
    }

    @SuppressLint("HardwareIds")
    fun getIccIdFromSystemApi(context: Context, slotId: Int): String? {
        var iccid: String? = null
        MiLogan.v("$TAG getIccid : slotId:$slotId")
        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
        val manager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        try {
            if (hasPermission || manager.hasCarrierPrivileges()) {
                val subscriptionManager =
                    context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                val subscriptionInfo: SubscriptionInfo? =
                    subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId)
                if (subscriptionInfo != null) {
                    MiLogan.v("$TAG getIccid : SubscriptionInfo : $subscriptionInfo")
                    iccid = subscriptionInfo.iccId
                } else {
                    iccid = ""
                }
            } else {
                iccid = ""
            }
        } catch (e: Exception) {
            watcher.notifyAll(TAG, "getIccIdFromSystemApi", e.toString())
            MiLogan.warn(e)
            iccid = ""
        }
        MiLogan.v("$TAG getIccid : SubscriptionInfo: iccid:$iccid")
        return iccid
    }

    /**
     * Joins ICCIDs with commas and no spaces, in slot order. Slots with an empty or null ICCID are
     * left out without leaving a gap: if slot 0 gives "A" and slot 1 is empty, the result is "A",
     * and with both filled it is "A,B". A count of 0 or less gives "".
     */
    fun getIccidList(context: Context, cardType: SimCardType?): String {
        var simCount = getSimCardCount(context)
        var simInfo = StringBuilder()
        if (simCount <= 0) {
            MiLogan.v("${TAG}getIccidList: simCount <= 0")
            return simInfo.toString()
        }

        // A count of 1 is raised to 2 so that both slots are probed. The other list methods repeat
        // this pattern.
        if (simCount <= 1) {
            MiLogan.v("${TAG}getIccidList: simCount change 2")
            simCount = 2
        }
        (0 until simCount).forEach { slotId ->
            MiLogan.v("${TAG}getIccidList: simCount:$simCount  i:$slotId")
            var realCardType: SimCardType? = cardType
            // A per-slot OTA2 detection overrides the caller's cardType for that slot only.
            val ota2 = ESimUtil.manager.isOTA2Card(slotId)
            if (ota2) {
                realCardType = SimCardType.OTA2
            }
            // Passing false switches off the serial-number substitution, so OTA2 and JD_CT slots
            // report the system ICCID whenever it exists.
            val iccid = getIccid(context, slotId, realCardType, false)
            if (iccid.isNullOrEmpty()) {
                MiLogan.v("${TAG}getIccidList: list add: slotId:$slotId iccid:null imsi:null")
            } else {
                if (simInfo.isEmpty()) {
                    simInfo.append(iccid)
                } else {
                    simInfo.append(",$iccid")
                }
            }
        }
        return simInfo.toString()
    }

    /**
     * From API 30 the count is activeModemCount, the number of modems rather than of inserted
     * cards. Below API 30 it is the size of the active subscription list. That falls back to 2
     * when the list is null or the permission is missing, and can be 0 when no subscription is
     * active.
     */
    fun getSimCardCount(context: Context): Int {
        var simCount: Int
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            simCount = manager.activeModemCount
            MiLogan.v("${TAG}getSimInfoList: 大于等于30 simCount:$simCount")
        } else {
            val subscriptionManager =
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                simCount = subscriptionManager.activeSubscriptionInfoList?.size ?: 2
            } else {
                MiLogan.v("${TAG}getSimInfoList: no READ_PHONE_STATE permission ")
                simCount = 2
            }
            MiLogan.v("${TAG}getSimInfoList: 大于等于22 小于30 simCount:$simCount")
        }
        return simCount
    }

    /**
     * A scanned ICCID shorter than 19 characters returns null without touching any SIM. Otherwise
     * the slot list is built and the first entry matching on 19 characters is returned by the
     * overload below.
     */
    fun getSimInfoByIccId(context: Context, iccId: String, cardType: SimCardType?): SimInfo? {
        if (iccId.length < 19) {
            return null
        }
        return getSimInfoByIccId(context, iccId, getSimInfoList(context, iccId, cardType))
    }

    /**
     * Builds one SimInfo per distinct ICCID and leaves out slots whose ICCID is empty. The slot
     * matching scanIccId gets its IMSI using its own card type. Every other slot tries OTA2 first
     * and then a CT or CU type chosen by prefix.
     */
    fun getSimInfoList(context: Context, scanIccId: String, cardType: SimCardType?): List<SimInfo> {
        MiLogan.v("${TAG}getSimInfoList:start")
        val simInfoList = arrayListOf<SimInfo>()

        var simCount = getSimCardCount(context)
        if (simCount <= 0) {
            MiLogan.v("${TAG}getSimInfoList: simCount <= 0")
            return simInfoList
        }

        if (simCount <= 1) {
            MiLogan.v("${TAG}getSimInfoList: simCount change 2")
            simCount = 2
        }

        (0 until simCount).forEach { slotId ->
            MiLogan.v("${TAG}getSimInfoList: simCount:$simCount  i:$slotId")
            var realCardType: SimCardType? = cardType
            if (ESimUtil.manager.isOTA2Card(slotId)) {
                realCardType = SimCardType.OTA2
            }
            // supportReturnSerialNum keeps its default of true here. A JD_CT or OTA2 slot can
            // therefore yield iccserial instead of the system ICCID, and that value is what gets
            // compared and stored.
            val iccid = getIccid(context, slotId, realCardType)
            if (iccid.isNullOrEmpty()) {
                MiLogan.v("${TAG}getSimInfoList: list add: slotId:$slotId iccid:null imsi:null")
                return@forEach
            }

            if (isSameIccId(scanIccId, iccid)) {
                val imsi = getIMSI(context, iccid, slotId, realCardType)

                if (!hasSimInfoFromSimInList(simInfoList, iccid)) {
                    simInfoList.add(SimInfo(slotId, iccid, imsi.orEmpty()))
                    MiLogan.v("${TAG}getSimInfoList: list add: slotId:$slotId iccid:$iccid imsi:$imsi")
                } else {
                    MiLogan.v("${TAG}getSimInfoList: list Has been added : slotId:$slotId iccid:$iccid imsi:$imsi")
                }
            } else {
                // getIMSI can still switch to JD_CT by prefix and falls back to the system API. A
                // non-empty IMSI from either route therefore counts as OTA2 success.
                val imsi = getIMSI(context, iccid, slotId, SimCardType.OTA2)
                var realImsi = ""

                if (!imsi.isNullOrEmpty()) {
                    MiLogan.v("${TAG}getSimInfoList: retry ota2 success imsiTemp:$imsi")
                    realImsi = imsi.toString()
                } else {
                    var retryCardType = realCardType
                    // The prefix checks only replace the type for CT or CU ICCIDs. The retry is
                    // skipped only for UNKNOWN, so a null type still retries, and that retry goes
                    // straight to the system API.
                    if (isCTCard(iccid)) {
                        retryCardType = SimCardType.JD_CT
                    } else if (isCUCard(iccid)) {
                        retryCardType = SimCardType.JD_CU
                    }
                    if (retryCardType != SimCardType.UNKNOWN) {
                        val retryImsi = getIMSI(context, iccid, slotId, retryCardType)
                        MiLogan.v("${TAG}getSimInfoList: retry ${retryCardType?.name} success imsi:$retryImsi")
                        if (retryImsi != null) {
                            realImsi = retryImsi
                        }
                    }
                }

                // When two slots report the same ICCID, only the first slot's entry is kept.
                if (!hasSimInfoFromSimInList(simInfoList, iccid)) {
                    simInfoList.add(SimInfo(slotId, iccid, realImsi))
                    MiLogan.v("${TAG}getSimInfoList: list add: slotId:$slotId iccid:$iccid imsi:$imsi")
                } else {
                    MiLogan.v("${TAG}getSimInfoList: list Has been added : slotId:$slotId iccid:$iccid imsi:$imsi")
                }
            }
        }
        MiLogan.v("${TAG}getSimInfoList: list size:${simInfoList.size}")
        return simInfoList
    }

    /**
     * Unlike getSimInfoList, this method always adds one entry per probed slot, does no OTA2
     * detection and does not drop duplicates.
     */
    fun getSimInfoListByForceUserInfo(context: Context, scanIccId: String, cardType: SimCardType?): List<SimInfo> {
        MiLogan.v("${TAG}getSimInfoList:start")
        val simInfoList = arrayListOf<SimInfo>()

        var simCount = getSimCardCount(context)
        if (simCount <= 0) {
            MiLogan.v("${TAG}getSimInfoList: simCount <= 0")
            return simInfoList
        }

        if (simCount <= 1) {
            MiLogan.v("${TAG}getSimInfoList: simCount change 2")
            simCount = 2
        }

        (0 until simCount).forEach { slotId ->
            MiLogan.v("${TAG}getSimInfoList: simCount:$simCount  i:$slotId")
            val realCardType: SimCardType? = cardType
            val iccid = getIccid(context, slotId, realCardType)
            // Only null is caught here. An empty ICCID falls through, fails isSameIccId (which
            // rejects an empty card ICCID) and is recorded with scanIccId instead.
            if (iccid == null) {
                simInfoList.add(SimInfo(slotId, "", ""))
                MiLogan.v("${TAG}getSimInfoList: list add: slotId:$slotId iccid:null imsi:null")
                return@forEach
            }

            if (isSameIccId(scanIccId, iccid)) {
                val imsi = getIMSI(context, iccid, slotId, realCardType)
                simInfoList.add(SimInfo(slotId, iccid, imsi.orEmpty()))
                MiLogan.v("${TAG}getSimInfoList: list add: slotId:$slotId iccid:$iccid imsi:$imsi")
            } else {
                // The slot is recorded under the scanned ICCID, and its IMSI lookup uses
                // scanIccId, so getIMSI's prefix override applies to the scanned value.
                val imsi = getIMSI(context, scanIccId, slotId, realCardType)
                simInfoList.add(SimInfo(slotId, scanIccId, imsi.orEmpty()))
                MiLogan.v("${TAG}getSimInfoList: list add: slotId:$slotId iccid:$iccid imsi: $imsi")
            }
        }
        MiLogan.v("${TAG}getSimInfoList: list size:${simInfoList.size}")
        return simInfoList
    }

    /**
     * Uses only the system APIs, with no proxies or matching. Each probed slot yields an entry,
     * with empty strings wherever no value was available.
     */
    fun getSimInfoListByTest(context: Context): List<SimInfo> {
        MiLogan.v("${TAG}getSimInfoList:start")
        val simInfoList = arrayListOf<SimInfo>()

        var simCount = getSimCardCount(context)
        if (simCount <= 0) {
            return simInfoList
        }

        if (simCount <= 1) {
            simCount = 2
        }

        (0 until simCount).forEach { slotId ->
            MiLogan.v("${TAG}getSimInfoList: simCount:$simCount  i:$slotId")
            val iccid = getIccIdFromSystemApi(context, slotId)
            val imsi = getIMSIFromSystemApi(context, slotId)
            simInfoList.add(SimInfo(slotId, iccid.orEmpty(), imsi.orEmpty()))
            MiLogan.v("${TAG}getSimInfoList: list add: slotId:$slotId iccid:$iccid imsi:$imsi")
        }
        MiLogan.v("${TAG}getSimInfoList: list size:${simInfoList.size}")
        return simInfoList
    }

    /**
     * Skips slots whose ICCID is null but keeps those whose ICCID is empty, and does no matching
     * against a scanned ICCID.
     */
    @Deprecated(message = "unused")
    fun getSimInfoListDeprecated(context: Context, cardType: SimCardType?): List<SimInfo> {
        MiLogan.v("${TAG}getSimInfoList:start")
        val simInfoList = arrayListOf<SimInfo>()
        var simCount = getSimCardCount(context)
        if (simCount <= 0) {
            return simInfoList
        }

        if (simCount <= 1) {
            simCount = 2
        }

        (0 until simCount).forEach { slotId ->
            MiLogan.v("${TAG}getSimInfoList: simCount:$simCount  i:$slotId")
            val realCardType: SimCardType? = cardType
            val iccid = getIccid(context, slotId, realCardType)
            if (iccid == null) {
                return@forEach
            }
            val imsi = getIMSI(context, iccid, slotId, realCardType)
            simInfoList.add(SimInfo(slotId, iccid, imsi.orEmpty()))
            MiLogan.v("${TAG}getSimInfoList: list add: slotId:$slotId iccid:$iccid imsi:$imsi")
        }
        MiLogan.v("${TAG}getSimInfoList: list size:${simInfoList.size}")
        return simInfoList
    }

    /**
     * Returns "unknown" when the lookup throws SecurityException, when the slot has no
     * subscription or when carrierName is null.
     */
    fun getCarrierName(context: Context, slotId: Int): String {
        val subscriptionManager = SubscriptionManager.from(context)
        val subscriptionInfo = try {
            subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId)
        } catch (e: SecurityException) {
            MiLogan.warn(e)
            null
        }
        val simCarrierName = if (subscriptionInfo != null && subscriptionInfo.carrierName != null) {
            subscriptionInfo.carrierName.toString()
        } else {
            "unknown"
        }
        MiLogan.v("${TAG} slotIndex:$slotId  simOperatorName:$simCarrierName")
        return simCarrierName
    }

    /**
     * True when the name equals the fixed literal or contains "mi" in any case. "unknown" contains
     * no "mi", so empty slots give false.
     */
    private fun isMiMobileSimCard(context: Context, slotId: Int): Boolean {
        val carrierName = getCarrierName(context, slotId)
        return if ("小米移动" == carrierName || carrierName.contains("mi", true)) {
            true
        } else {
            false
        }
    }

    /**
     * Checks slots 0 and 1 only, whatever getSimCardCount reports. Both slots are queried before
     * the results are combined.
     */
    fun hasMiMobile(context: Context): Boolean {
        val isSlot0MiMobile = isMiMobileSimCard(context, 0)
        val isSlot1MiMobile = isMiMobileSimCard(context, 1)
        return isSlot0MiMobile || isSlot1MiMobile
    }

    /**
     * The SubscriptionManager is tried first, and any negative result falls back to the content
     * provider. The result is -1 when both fail.
     */
    fun getSubIdFromSlotId(context: Context, slotId: Int): Int {
        val subIdBySM = getSubIdFromSlotIdBySubscriptionManager(context, slotId)
        if (subIdBySM < 0) {
            return getSubIdFromSlotIdByCP(context, slotId)
        }
        return subIdBySM
    }

    /**
     * A SecurityException is logged and turned into -1, as is an empty slot. Those cases lead
     * getSubIdFromSlotId to use the provider fallback.
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private fun getSubIdFromSlotIdBySubscriptionManager(context: Context, slotId: Int): Int {
        val subscriptionManager =
            context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val subscriptionInfo = try {
            subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId)
        } catch (e: SecurityException) {
            MiLogan.warn(e)
            null
        }
        if (subscriptionInfo != null) {
            return subscriptionInfo.subscriptionId
        }
        return -1
    }

    /**
     * Uses the per-slot state only from Android O onward and only when slotId is not -1; otherwise
     * it uses the device-wide simState. States not listed map to "".
     */
    fun simStateIntConvertString(telephonyManager: TelephonyManager, slotId: Int = -1): String {
        val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && slotId != -1) {
            telephonyManager.getSimState(slotId)
        } else {
            telephonyManager.simState
        }
        when (state) {
            TelephonyManager.SIM_STATE_UNKNOWN -> return "SIM_STATE_UNKNOWN"
            TelephonyManager.SIM_STATE_ABSENT -> return "SIM_STATE_ABSENT"
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> return "SIM_STATE_PIN_REQUIRED"
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> return "SIM_STATE_PUK_REQUIRED"
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> return "SIM_STATE_NETWORK_LOCKED"
            TelephonyManager.SIM_STATE_READY -> return "SIM_STATE_READY"
            TelephonyManager.SIM_STATE_NOT_READY -> return "SIM_STATE_NOT_READY"
            TelephonyManager.SIM_STATE_PERM_DISABLED -> return "SIM_STATE_PERM_DISABLED"
            TelephonyManager.SIM_STATE_CARD_IO_ERROR -> return "SIM_STATE_CARD_IO_ERROR"
            TelephonyManager.SIM_STATE_CARD_RESTRICTED -> return "SIM_STATE_CARD_RESTRICTED"
        }
        return ""
    }

    /**
     * Looks up the _id of the first telephony siminfo row whose sim_id equals the slot number. The
     * result is -1 when the cursor is null or empty, or when the query throws. The cursor is
     * closed in finally on every path.
     */
    private fun getSubIdFromSlotIdByCP(context: Context, slotId: Int): Int {
        val columnName = "_id"
        val uriSimInfo = Uri.parse("content://telephony/siminfo/")
        val selectionKey = "sim_id = ?"
        val selectionArgsValue = arrayOf("$slotId")
        var subId = -1
        var cursor: Cursor? = null
        try {
            MiLogan.v("${TAG} contentResolver: query")
            cursor = context.contentResolver.query(uriSimInfo, arrayOf(columnName), selectionKey, selectionArgsValue, null)
            MiLogan.v("${TAG} contentResolver: cursor:$cursor")
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndexOrThrow(columnName)
                subId = cursor.getInt(index)
                MiLogan.v("${TAG} contentResolver: subId:$subId")
            }
        } catch (e: SecurityException) {
            MiLogan.v("ignore telephony/siminfo/ No phone privilege permission")
            watcher.notifyAll(TAG, "getSubIdFromSlotIdByCP", e.toString())
            MiLogan.warn(e)
        } catch (e: Exception) {
            MiLogan.warn(e)
            watcher.notifyAll(TAG, "getSubIdFromSlotIdByCP", e.toString())
            MiLogan.v("e: Exception no catch")
        } finally {
            cursor?.close()
        }
        MiLogan.v("subId:$subId")
        return subId
    }

    /**
     * Reads a Settings.Secure integer and returns -1 when the key is absent or the read throws.
     */
    fun getVirtualSimSlotId(context: Context): Int {
        var slotId = -1
        try {
            slotId = Settings.Secure.getInt(context.contentResolver, "virtual_sim_slot_id", -1)
        } catch (e: Exception) {
            watcher.notifyAll(TAG, "getVirtualSimSlotId", e.toString())
            MiLogan.warn(e)
        }
        return slotId
    }

    /**
     * A null ICCID or one of two characters or fewer gives false. For a 20-digit ICCID, the
     * leading 18 digits are tested against each inclusive range in turn.
     */
    fun isCTOldCard(iccId: String?): Boolean {
        if ((iccId == null) || (iccId.length <= 2)) {
            return false
        }
        // The ICCID without its last two digits is checked against known old CT card ranges
        var fakeIccID = iccId.substring(0, iccId.length - 2).toLong()
        if (fakeIccID in 101600035200095164..101600035200105663) {
            return true
        }
        if (fakeIccID in 101600035200105164..101600035200115163) {
            return true
        }
        if (fakeIccID in 101600035200115164..101600035200125163) {
            return true
        }
        if (fakeIccID in 61600035200027925..61600035200037924) {
            return true
        }
        if (fakeIccID in 61600035200037925..61600035200047924) {
            return true
        }
        if (fakeIccID in 151600035200019136..151600035200029135) {
            return true
        }
        if (fakeIccID in 41600035200060022..41600035200070021) {
            return true
        }
        if (fakeIccID in 261600035200010043..261600035200020042) {
            return true
        }
        if (fakeIccID in 91600035200015124..91600035200025123) {
            return true
        }
        if (fakeIccID in 221600035200027489..221600035200037488) {
            return true
        }
        if (fakeIccID in 21600035200006128..21600035200016127) {
            return true
        }
        return false
    }

    /**
     * An exact match of a 20-character scan returns true at once. Otherwise both values are cut to
     * 19 characters when they are 20 or longer. For example, 19 shared digits followed by "1" and
     * by "7" count as the same. A scan shorter than 19 characters, or an empty card value, gives
     * false.
     */
    fun isSameIccId(scanIccId: String, cardIccId: String): Boolean {
        var same = false
        if ((scanIccId.length == 20) && (scanIccId == cardIccId)) {
            return true
        }
        if (scanIccId.isEmpty() || scanIccId.length < 19 || cardIccId.isEmpty()) {
            MiLogan.v("${TAG} isSameIccId  scanIccId.length < 19 false")
            return false
        }
        val scanIccId19 = if (scanIccId.length >= 20) scanIccId.substring(0, 19) else scanIccId
        val cardIccId19 = if (cardIccId.length >= 20) cardIccId.substring(0, 19) else cardIccId
        same = TextUtils.equals(scanIccId19, cardIccId19)
        MiLogan.v("${TAG} isSameIccId  scanIccId:$scanIccId ; cardIccId:$cardIccId ; same:$same")
        return same
    }

    /**
     * True for an empty IMSI, or for one ending in ten zeros or in nine zeros followed by 1.
     */
    fun isNullOTACard(imsi: String): Boolean {
        if (imsi.isEmpty()) {
            return true
        }
        if (imsi.endsWith("0000000000")) {
            return true
        }
        if (imsi.endsWith("0000000001")) {
            return true
        }
        return false
    }

    /**
     * Builds a fresh OTA2SimImpl proxy on every call, and a version number other than -1 counts as
     * OTA2. The slot loops in this class call ESimUtil.manager.isOTA2Card instead of this method.
     */
    fun isOTA2Card(slotId: Int): Boolean {
        val ota2simImpl = OTA2SimImpl()
        val ota2eSimProxy = ESimProxy(ota2simImpl)
        val versionNumber = ota2eSimProxy.getVersionNumber(slotId)
        return versionNumber != -1
    }

    /**
     * The three prefix checks compare only the first six characters and return false for an empty
     * string. isCTCard's prefix is one of the two that getIMSI forces to JD_CT.
     */
    fun isCMCard(iccId: String): Boolean {
        return if (iccId.isNullOrEmpty()) {
            false
        } else {
            iccId.startsWith("898600")
        }
    }

    fun isCTCard(iccId: String): Boolean {
        return if (iccId.isNullOrEmpty()) {
            false
        } else {
            iccId.startsWith("898603")
        }
    }

    fun isCUCard(iccId: String): Boolean {
        return if (iccId.isNullOrEmpty()) {
            false
        } else {
            iccId.startsWith("898601")
        }
    }

    /**
     * Matches on the first 19 characters and skips entries with null or empty iccId; the first
     * match wins. Outside MIUI, when the list holds a single entry, that entry's slotId is set to
     * 0 on the object inside the list itself. An only card found in slot 1 is therefore reported
     * as slot 0.
     */
    fun getSimInfoByIccId(context: Context, iccId: String, list: List<SimInfo>): SimInfo? {
        if (iccId.length < 19) {
            return null
        }
        MiLogan.v("${TAG} current iccid: $iccId")
        var tempSimInfo: SimInfo? = null
        val current19IccId = iccId.substring(0, 19)
        for (simInfo in list) {
            MiLogan.v("${TAG} $simInfo")

            if (simInfo.iccId.isNullOrEmpty()) {
                continue
            }
            val sim19IccId = simInfo.iccId.substring(0, 19)
            if (TextUtils.equals(sim19IccId, current19IccId)) {
                tempSimInfo = simInfo
                MiLogan.v("${TAG} equals simInfo:$tempSimInfo")
                break
            }
        }

        val isMiui = AppUtil.manager.isMIUI(context)
        tempSimInfo?.apply {
            if (!isMiui && list.size == 1) {
                slotId = 0
            }
        }

        return tempSimInfo
    }

    /**
     * Compares whole strings rather than 19-character prefixes, so two ICCIDs that differ only in
     * the last digit are both kept. The whole list is scanned even after a hit.
     */
    private fun hasSimInfoFromSimInList(simInfoList: List<SimInfo>, iccid: String?): Boolean {
        var has = false
        simInfoList.forEach {
            if (it.iccId == iccid) {
                has = true
            }
        }
        return has
    }
}
