/*
 * Exchanges APDUs with a SIM application over TelephonyManager logical channels. init(slotId)
 * stores a TelephonyManager bound to that slot's subscription. openChannel then opens a channel
 * for an AID, retrying once after closing channels 1 to 3 when the channel number comes back as
 * -1. It records the outcome in isSupportTelephonyManager and unSupportTelephonyMessage and
 * reports failures to the shared error watcher. sendData must come after both steps: it sends a
 * command on the stored channel and keeps fetching follow-up data while the status word begins
 * with 61, returning everything as one ApduResponse.
 */
package com.xiaomi.esimlib.engine.apdu

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.IccOpenLogicalChannelResponse
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.xiaomi.esimlib.util.ESimErrorWatcher
import com.xiaomi.esimlib.util.HexUtil
import com.xiaomi.log.MiLogan

/**
 * @description: eSim卡Apdu命令服务实现类
 */

class MiApduService(cx: Context) : IMiApduService {
    private var context: Context? = cx
    /**
     * Null until init runs, and set back to null by a failed slot lookup or by onDestroy.
     */
    private var telephonyManager: TelephonyManager? = null
    /**
     * Result of the last openChannel call; its channel number is used for every transmit and by
     * the no-argument closeChannel.
     */
    private var mChannel: IccOpenLogicalChannelResponse? = null

    fun getChannel(): IccOpenLogicalChannelResponse? {
        return mChannel
    }

    /**
     * Set to true at the start of each openChannel and cleared by any failure there; ApduManager
     * exposes it to callers.
     */
    var isSupportTelephonyManager = true
        private set
    /**
     * Holds either the exception message or a status label from the last openChannel.
     */
    var unSupportTelephonyMessage = ""
        private set

    /**
     * Commands shorter than 5 bytes give an empty string, and so does a command of exactly 5
     * bytes. Example: 00 A4 04 00 02 3F 00 becomes 14 hex characters, and substring(10) leaves the
     * hex of 3F 00.
     */
    private fun getDataFromApduCommand(apduCommand: ByteArray): String? {
        return if (apduCommand.size < 5)
            ""
        else {
            // skip the 5 header bytes (10 hex characters)
            HexUtil.bytesToHexString(apduCommand)?.substring(10)
        }
    }

    /**
     * Returns null when the transmit returns null. Otherwise it splits the hex reply so that the
     * last four characters are the status word: "AABB9000" becomes ["AABB", "9000"], which assumes
     * the reply has at least four characters.
     */
    private fun sendApdu(cla: Int, ins: Int, p1: Int, p2: Int, lc: Int, data: String?): Array<String?>? {
        MiLogan.v(
            ("MiApduService sendApdu:" +
                    "\n cla:" + cla +
                    "\n ins:" + ins +
                    "\n p1:" + p1 +
                    "\n p2:" + p2 +
                    "\n lc:" + lc +
                    "\n data:" + data)
        )
        // The !! operators throw unless init succeeded and openChannel stored a channel.
        val response = telephonyManager!!.iccTransmitApduLogicalChannel(mChannel!!.channel, cla, ins, p1, p2, lc, data)
            ?: return null
        val responseArray = arrayOfNulls<String>(2)
        responseArray[0] = response.substring(0, response.length - 4)
        responseArray[1] = response.substring(response.length - 4)
        val responseArrayString = responseArray.contentToString()
        MiLogan.v("MiApduService sendApdu_response: $responseArrayString")
        return responseArray
    }

    /**
     * Send an apdu command and collect the whole response, fetching the remaining data
     * while the status word reports more available
     * @param apduCommand The apduCommand which need send
     * @return the [ApduResponse], or null if there is no valid response
     */
    override fun sendData(apduCommand: ByteArray): ApduResponse? {
        val apduCommandString = apduCommand.contentToString()
        MiLogan.v("MiApduService sendData_apduCommand: $apduCommandString")
        var responseArray: Array<out String?>?
        val lc = apduCommand.run {
            if (size > 4) {
                get(4).toInt() and 0xFF
            } else {
                0
            }
        }
        responseArray = sendApdu(
            apduCommand[0].toInt() and 0xFF,
            apduCommand[1].toInt() and 0xFF,
            apduCommand[2].toInt() and 0xFF,
            apduCommand[3].toInt() and 0xFF,
            lc,
            getDataFromApduCommand(apduCommand)
        )

        // A null transmit result ends the exchange with no response.
        if (responseArray == null || responseArray.size < 2) {
            MiLogan.v("MiApduService sendData_response:nul or size < 2")
            return null
        }
        val responseArrayString = responseArray.contentToString()
        MiLogan.v("MiApduService sendData_response:" + responseArrayString + "\n responseSize:" + responseArray.size)
        // Collects the hex data parts from the first reply and from every follow-up reply in
        // order.
        val responseData = java.lang.StringBuilder(responseArray[0].toString())
        // A status word starting with 61 means more bytes remain. A GET RESPONSE (INS C0, the same
        // CLA, P1, P2 and Le all zero) is sent, and its data is appended until the status word no
        // longer starts with 61.
        while (responseArray?.get(1).toString().startsWith("61")) {
            responseArray = sendApdu(
                apduCommand[0].toInt() and 0xFF,
                0xc0,
                0x00,
                0x00,
                0x00,
                null
            )
            responseData.append(responseArray?.get(0).toString())
        }
        // The final status word goes last, giving the data-then-status layout ApduResponse
        // expects: "AABB"+"6102" followed by "CC"+"9000" yields "AABBCC9000".
        responseData.append(responseArray?.get(1).toString())
        // If the hex cannot be converted, sendData returns null.
        val res = HexUtil.hexStringToBytes(responseData.toString())
        return if (res != null) {
            ApduResponse(res)
        } else {
            null
        }.also {
            MiLogan.v("MiApduService sendData_apduResponse:$it")
        }
    }

    /**
     * Close the given logical channel
     */
    override fun closeChannel(channel: Int): Boolean {
        MiLogan.v("MiApduService closeChannel_channelNum:$channel")
        return try {
            val closeChannel = telephonyManager?.iccCloseLogicalChannel(channel)
            MiLogan.v("MiApduService closeChannel_closeChannel_status:$closeChannel")
            closeChannel == true
        } catch (e: Exception) {
            MiLogan.warn(e)
            false
        }
    }
    /**
     * Closes the stored channel and returns false if none was opened. mChannel itself is not
     * cleared.
     */
    fun closeChannel(): Boolean {
        mChannel?.let {
            return@closeChannel closeChannel(it.channel)
        }

          return false
    }

    /**
     * Takes the system TelephonyManager first. A slot of 0 or more is narrowed to that slot's
     * active subscription, and if no subscription is found the manager becomes null and init
     * returns false. A negative slot keeps the unbound manager.
     */
    @SuppressLint("MissingPermission")
    override fun init(slotId: Int) : Boolean {
        MiLogan.v("MiApduService init_slotId:$slotId")
        telephonyManager = (context?.let { it.getSystemService(Context.TELEPHONY_SERVICE) } as TelephonyManager)
        if (slotId > -1) {
            MiLogan.v("MiApduService init_大于等于N系统")
            var info: SubscriptionInfo? = null
            val subscriptionManager = context!!
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            info = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId)

                    // Falls back to scanning all active subscriptions for one whose simSlotIndex
                    // matches, for example slot 1.
                    if (info == null) {
                        val list = subscriptionManager.activeSubscriptionInfoList ?: listOf()
                        if (list != null && list.isNotEmpty()) {
                            for (inf in list) {
                                if (inf.simSlotIndex == slotId) {
                                    info = inf
                                    break
                                }
                            }
                        }
                    }

            if (info != null) {
                telephonyManager = telephonyManager!!.createForSubscriptionId(info.subscriptionId)
                MiLogan.v("MiApduService init_info:" + info.subscriptionId)
            } else {
                telephonyManager = null
                MiLogan.v("MiApduService init_info is null")
            }

        }
        return telephonyManager != null
    }

    /**
     * service destroy.
     */
    override fun onDestroy(slotId: Int): Boolean {
        // Drops only the TelephonyManager and always returns true; mChannel and any open channel
        // are left as they are.
        telephonyManager?.let {
            telephonyManager = null
        }
        return true
    }

    /**
     * 根据 AID 建立 eSim 逻辑通道
     *
     * @param aid :eSim 应用
     * @param slotId
     * @return 是否成功
     */
    override fun openChannel(aid: ByteArray, slotId: Int): Boolean {
        MiLogan.v("MiApduService openChannel_aid:${aid.contentToString()}  slotId:$slotId")
        isSupportTelephonyManager = true
        mChannel = null

        MiLogan.v("MiApduService openChannel_iccOpenLogicalChannel_start")


        try {
            // Any exception leaves mChannel null, which the check below turns into a false result.
            mChannel = telephonyManager?.iccOpenLogicalChannel(HexUtil.bytesToHexString(aid))
        } catch (e: SecurityException) {
            MiLogan.v("MiApduService openChannel_iccOpenLogicalChannel_retry SecurityException:$e")
            isSupportTelephonyManager = false
            unSupportTelephonyMessage = e.message.toString()
            watcher.notifyAll("MiApduService", "openChannel", e.toString())
        } catch (e: Exception) {
            MiLogan.v("MiApduService openChannel_iccOpenLogicalChannel_retry Exception:$e")
            isSupportTelephonyManager = false
            unSupportTelephonyMessage = e.message.toString()

            watcher.notifyAll("MiApduService", "openChannel", e.toString())
        }

        if (mChannel == null) {
            isSupportTelephonyManager = false
            unSupportTelephonyMessage = "mChannel === null"
            MiLogan.v("MiApduService mChannel === null")
            return false
        }
        mChannel?.let {
            MiLogan.v("MiApduService openChannel_iccOpenLogicalChannel:" + it.channel)
            // invalid channel: close channels 1 to 3 and retry once
            if (-1 == it.channel) {
                for (i in 1..3) {
                    closeChannel(i)
                }
                // If this retry throws, mChannel keeps the first response, and its -1 channel
                // makes the method return false further down.
                try {
                    mChannel = telephonyManager?.iccOpenLogicalChannel(HexUtil.bytesToHexString(aid))
                } catch (e: SecurityException) {
                    MiLogan.v("MiApduService openChannel_iccOpenLogicalChannel_retry SecurityException:$e")
                    isSupportTelephonyManager = false
                    unSupportTelephonyMessage = e.message.toString()
                    watcher.notifyAll("MiApduService", "openChannel", e.toString())
                } catch (e: Exception) {
                    MiLogan.v("MiApduService openChannel_iccOpenLogicalChannel_retry Exception:$e")
                    unSupportTelephonyMessage = e.message.toString()
                    watcher.notifyAll("MiApduService", "openChannel", e.toString())
                }

                if (mChannel == null) {
                    isSupportTelephonyManager = false
                    unSupportTelephonyMessage = "mChannel === null"
                    MiLogan.v("MiApduService openChannel_iccOpenLogicalChannel_retry mChannel === null")
                    return false
                }
                MiLogan.v("MiApduService openChannel_iccOpenLogicalChannel_retry")
            }
        }


        // Only status 1 leaves isSupportTelephonyManager true; every status stores its label in
        // unSupportTelephonyMessage.
        when (mChannel?.status) {
            //STATUS_NO_ERROR
            1 -> {
                isSupportTelephonyManager = true
                unSupportTelephonyMessage = "STATUS_NO_ERROR"
                MiLogan.v("MiApduService STATUS_NO_ERROR")
            }
            //STATUS_MISSING_RESOURCE
            2 -> {
                isSupportTelephonyManager = false
                unSupportTelephonyMessage = "STATUS_MISSING_RESOURCE"
                MiLogan.v("MiApduService STATUS_MISSING_RESOURCE")

            }
            //STATUS_NO_SUCH_ELEMENT
            3 -> {
                isSupportTelephonyManager = false
                unSupportTelephonyMessage = "STATUS_NO_SUCH_ELEMENT"
                MiLogan.v("MiApduService STATUS_NO_SUCH_ELEMENT")
            }
            else -> {
                isSupportTelephonyManager = false
                unSupportTelephonyMessage = "STATUS_UNKNOWN_ERROR"
                MiLogan.v("MiApduService STATUS_UNKNOWN_ERROR")
            }
        }

        // A channel still -1 after the retry replaces the status label with INVALID_CHANNEL.
        if (mChannel?.channel == -1) {
            isSupportTelephonyManager = false
            unSupportTelephonyMessage = "INVALID_CHANNEL"
        }
        // Any status other than 1 is reported to the watcher as "<status>_<message>", for example
        // "2_STATUS_MISSING_RESOURCE".
        if (mChannel?.status != 1) watcher.notifyAll("MiApduService", "openChannel", "${mChannel?.status ?: -1}_${unSupportTelephonyMessage}")


        // The result depends only on the channel number. A valid channel returns true even when
        // the status is not 1, and then only isSupportTelephonyManager signals the failure.
        if (mChannel != null && mChannel!!.channel == -1) {
            return false

        }
        return true
    }


    companion object {
        const val TAG = "MiApduService"
        /**
         * Created once in the companion object, so every MiApduService instance reports to the
         * same watcher.
         */
        val watcher: ESimErrorWatcher = ESimErrorWatcher.manager
    }
}
