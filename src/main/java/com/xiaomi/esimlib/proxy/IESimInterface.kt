/*
 * Defines the contract every eSIM card implementation fulfils, plus shared default behaviour. Card
 * status results are checked with isSuccessState, commands go through process to a fresh
 * ESimController, and failed responses are reported to an IESimCallBack through callback.
 * Implementations must supply a log tag and accept an error callback.
 */
package com.xiaomi.esimlib.proxy

import com.xiaomi.esimlib.controller.ESimController
import com.xiaomi.esimlib.controller.ESimRequest
import com.xiaomi.esimlib.controller.ESimResponse
import com.xiaomi.esimlib.controller.ESimWriteCardEnum
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.ESimErrorCode
import com.xiaomi.esimlib.model.SerialNumRandom
import com.xiaomi.esimlib.model.SimStatus

/**
 * @Description : esim 功能的statement
 */
interface IESimInterface {

    /**
     * 判断指令是否成功
     *
     * @param errorSate
     * @return
     */
    fun isSuccessState(errorSate: Int): Boolean {
        // A status word counts as success if it is exactly 0x9000 or its high byte is 0x91. For
        // example, 0x9110 shifted right by 8 gives 0x91 and passes, while 0x6A82 gives 0x6A and
        // fails.
        return (errorSate == 0x9000) || ((errorSate shr 8) == 0x91)
    }

    /**
     * 卡激活
     */
    fun enableSimCard(slot: Int, cardId: Int): Boolean

    /**
     * 卡去激活
     */
    fun disableSimCard(slot: Int, cardId: Int): Boolean

    /**
     * 读取卡状态
     */
    fun getSimStatus(slot: Int): SimStatus?

    /**
     * 支持的写卡方式列表
     */
    fun supportWriteCardList(): List<ESimWriteCardEnum>

    /**
     * 获取设备Meid
     */
    fun getMid(slot: Int): String?

    /**
     * 获取ICCID
     */
    fun getIccId(slot: Int): String?

    /**
     * 获取IMSI
     */
    fun getIMSI(slot: Int): String?

    /**
     * 发送指令
     *
     * @param request
     * @return
     */
    fun process(request: ESimRequest): ESimResponse {
        // Each call builds a new ESimController, so no controller state carries over between
        // requests.
        return ESimController().process(request)
    }

    fun getSerialNumRandom(slot: Int): SerialNumRandom?

    /**
     * 卡类型
     */
    fun getSimCardType(): SimCardType

    /**
     * 卡版本
     */
    fun getVersionNumber(slot: Int): Int = -1


    /**
     * 准备卡片
     */
    fun preparePhoneBook(slot: Int): Boolean

    /**
     * 前置数据存储
     */
    fun storePreData(slot: Int, data: Array<String>): Boolean

    /**
     * Unlike storePreData, which returns only a Boolean, this returns the full ESimResponse, so
     * callers can read the error code.
     */
    fun storeData(slot: Int, data: Array<String>): ESimResponse

    /**
     * 异步操作的错误回调
     */
    fun setESimErrorCallBack(back: IESimCallBack?)

    fun callback(back: IESimCallBack?, response: ESimResponse?) {
        // Does nothing if either the callback or the response is missing.
        if (back == null || response == null) {
            return
        }
        // Falls back to "unknown" when the response has no request or action. Map.getValue throws
        // NoSuchElementException if errorMap has no entry for the error code.
        back.onError(response.eSimRequest?.action?.name ?: "unknown",
            response.errorCode,
            ESimErrorCode.errorMap.getValue(response.errorCode))
    }

    /**
     * logTag
     */
    fun tag(): String
}
