/*
 * Talks to a secure element through Android's Open Mobile API, using readers that stand for SIM
 * slots. init creates an SEService whose executor callback scans the readers, keeps a SIM1 and a
 * SIM2 reader, sets isSupportOMA and reports what it found through the watcher. openChannel then
 * opens a session on the chosen slot's reader and a logical channel to an AID. sendData transmits
 * APDUs on that channel. closeChannel and onDestroy release sessions and the service. mSession and
 * mChannel are shared state, so sendData returns null unless openChannel succeeded first.
 */
package com.xiaomi.esimlib.engine.oma

import android.content.Context
import android.se.omapi.Channel
import android.se.omapi.Reader
import android.se.omapi.SEService
import android.se.omapi.Session

import androidx.annotation.RequiresApi

import com.xiaomi.esimlib.engine.apdu.ApduResponse
import com.xiaomi.esimlib.util.ESimErrorWatcher
import com.xiaomi.esimlib.util.HexUtil
import com.xiaomi.log.MiLogan

import java.util.Arrays

class OMAService(cx: Context) : IOMAService {
    /**
     * Written only inside the executor callback, so it stays false until that callback runs.
     */
    private var isSupportOMA: Boolean = false
    private val context: Context
    private var mSeService: SEService? = null
    private var mReaderSIM1: Reader? = null
    private var mReaderSIM2: Reader? = null
    private var mChannel: Channel? = null
    private var mSession: Session? = null

    init {
        context = cx
    }

    @RequiresApi(28)
    override fun init(timeout: Int): Boolean {
        // The result is whatever isConnected reports straight after construction; the reader scan
        // happens later, when the service hands a task to the executor.
        mSeService = SEService(
            context,
            // The executor does not run the posted task; it scans the readers itself.
            { command ->
                MiLogan.v("${TAG} ${command.toString()}")
                mSeService?.run {
                    val readersSize: Int = readers.size
                    val map: MutableMap<String, String> = LinkedHashMap()
                    map["readersSize"] = "$readersSize"
                    if (readersSize == 0) {
                        isSupportOMA = false
                    } else {
                        for (i in 0..<readers.size) {
                            readers[i]?.run {
                                map["reader$i"] = name
                                // SIM1 is tested first, so a name containing both tokens is kept
                                // as SIM1; a later matching reader replaces an earlier one.
                                if (name.contains(SIM1, ignoreCase = true)) {
                                    mReaderSIM1 = this
                                } else if (name.contains(SIM2, ignoreCase = true)) {
                                    mReaderSIM2 = this
                                }
                            }

                            MiLogan.v(
                                "${TAG} mSeService.readers[i].name:${readers[i]?.name}   i:${i}  mReaderSIM1:${mReaderSIM1?.name}  mReaderSIM2:${mReaderSIM2?.name}"
                            )
                        }
                        MiLogan.v("${TAG} mSeService mReaderSIM1:${mReaderSIM1?.name}")
                        MiLogan.v("${TAG} mSeService mReaderSIM2:${mReaderSIM2?.name}")

                        // True when at least one slot reader was found.
                        isSupportOMA = mReaderSIM1 != null || mReaderSIM2 != null
                    }
                    MiLogan.v("${TAG} mSeService isSupportOMA:${isSupportOMA}")
                    map["isSupportOMA"] = "$isSupportOMA"
                    // The string "null" marks a missing reader, while an empty string marks a
                    // reader whose name came back null.
                    map["mReaderSIM1"] = if (mReaderSIM1 != null) mReaderSIM1?.name ?: "" else "null"
                    map["mReaderSIM2"] = if (mReaderSIM2 != null) mReaderSIM2?.name ?: "" else "null"
                    watcher.notifyAll(TAG, "init", "readers", map)
                }
            },
            SEService.OnConnectedListener { MiLogan.v("$TAG onConnected()") })

        return mSeService?.isConnected == true

    }


    @RequiresApi(28)
    override fun openChannel(aid: ByteArray, slot: Int): Boolean {
        MiLogan.v("$TAG openChannel aid:$aid")
        try {
            // Clears any earlier session first, so at most one channel is held at a time.
            closeChannel()
            mSession =
                if (slot == 0) {
                    mReaderSIM1?.openSession()
                } else if (slot == 1) {
                    mReaderSIM2?.openSession()
                } else {
                    null
                }
            mSession?.run {
                mChannel = openLogicalChannel(aid)
                MiLogan.v(
                    "$TAG openChannel slot:$slot  mSession:${mSession?.reader?.name}  mChannel.isOpen:${mChannel?.isOpen}"
                )
            }

        } catch (e: Exception) {
            // Failures are only reported and logged here; the checks below decide the result.
            watcher.notifyAll(TAG, "openChannel", e.toString())
            MiLogan.warn(e)
        }
        if (mSession == null || mSession?.isClosed!!) {
            closeChannel()
            MiLogan.v("$TAG openChannel mSession is null or closed")
            return false
        }
        if (mChannel == null || !mChannel?.isOpen!!) {
            closeChannel()
            MiLogan.v("$TAG openChannel mChannel is null or !isOpen")
            return false
        }

        MiLogan.v("$TAG openChannel openLogicalChannel status:${mChannel?.isOpen}")
        return mChannel != null && mChannel?.isOpen!!
    }

    /**
     * Closes every session on both readers, not only the one opened by openChannel, then drops the
     * references; always returns true.
     */
    @RequiresApi(28)
    override fun closeChannel(): Boolean {
        mReaderSIM1?.run {
            closeSessions()
            MiLogan.v("$TAG closeChannel:mReaderSIM1-closeSessions")
        }
        mReaderSIM2?.run {
            closeSessions()
            MiLogan.v("$TAG closeChannel:mReaderSIM2-closeSessions")
        }
        mChannel = null
        mSession = null
        return true
    }


    @RequiresApi(28)
    override fun sendData(apduCommand: ByteArray): ApduResponse? {
        val apduCommandStr: String = Arrays.toString(apduCommand)
        MiLogan.v("${TAG} sendData_apduCommand:${apduCommandStr}")
        var apduResponse: ApduResponse? = null
        // Returns null when there is no channel, when the channel is closed, or when transmit
        // throws.
        mChannel?.run {
            if (isOpen) {
                try {
                    val firstResponse: ByteArray = transmit(apduCommand)
                    var firstResponseStr: String = Arrays.toString(firstResponse)
                    MiLogan.v("MiApduService sendApdu_response: ${firstResponseStr} convert:${HexUtil.bytesToHexString(firstResponse)}")
                    var response = firstResponse
                    var responseData = ByteArray(0)
                    // Keeps sending GET RESPONSE while SW1 is 0x61 (more response data waiting)
                    while (response[response.size - 2] == 0x61.toByte()) {
                        MiLogan.v("${TAG} sendData_apduCommand startsWith 61 ,continue")
                        // The GET RESPONSE keeps the original CLA, uses INS C0 with P1 and P2
                        // zero, and sets Le 0. If the first reply is 01 02 61 10, then 01 02 is
                        // kept and this command is sent. If that reply is 03 04 90 00, the result
                        // is 01 02 03 04 90 00.
                        val cmdGetResponse = byteArrayOf(
                            (apduCommand[0].toInt() and 0xFF).toByte(),
                            0xC0.toByte(),
                            0,
                            0,
                            0
                        )
                        // Drops the 61 xx status word of each intermediate reply and keeps only
                        // its data.
                        responseData += response.copyOfRange(0, response.size - 2)
                        response = transmit(cmdGetResponse)

                        val responseStr = Arrays.toString(response)
                        MiLogan.v("MiApduService sendApdu_response_continue: ${responseStr}")
                    }
                    // Data from every reply in the loop is joined, followed by the last reply's
                    // data and status word.
                    apduResponse = ApduResponse(responseData + response)
                    MiLogan.v("MiApduService sendData_apduResponse:${apduResponse}")
                } catch (e: Exception) {
                    MiLogan.warn(e)
                }
            }
        }
        return apduResponse
    }

    /**
     * False before init and after onDestroy, because mSeService is null then.
     */
    @RequiresApi(28)
    fun isConnected(): Boolean {
        mSeService?.run {
            return isConnected
        }
        return false
    }

    @RequiresApi(28)
    override fun onDestroy(timeout: Int): Boolean {
        mSeService?.run {
            shutdown()
        }

        mReaderSIM1 = null
        mReaderSIM2 = null
        mSeService = null

        return true
    }

    override fun isSupportOMA(): Boolean {
        return isSupportOMA
    }

    companion object {
        const val TAG = "OMAService"
        const val SIM1 = "SIM1"
        const val SIM2 = "SIM2"
        /**
         * One shared error watcher, used both for the reader report in init and for openChannel
         * exceptions.
         */
        val watcher = ESimErrorWatcher.manager

    }
}
