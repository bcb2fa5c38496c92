/*
 * Declares the presenter and view contract for writing eSIM card data. The presenter checks an
 * ICCID's write status, fetches the data to write, stores that data on the chip, reports the card
 * as written and tracks progress. Results reach the view through the matching View callbacks, and
 * IccidStatus and SimInfo are passed from call to call. The presenter is bound to IView through
 * PresenterInterface.
 */
package com.xiaomi.mimobile.authentication.presenter.contract

import android.content.Context
import com.google.gson.JsonObject
import com.xiaomi.esimlib.controller.ESimResponse
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.base.IView
import com.xiaomi.mimobile.authentication.presenter.base.PresenterInterface
import com.xiaomi.mimobile.mihttp.mi.MiResponse

interface IWriteCardContract {
    /**
     * Only isSupportOTA2ConvertJDCU returns a value, so the other results must come back through
     * View. The defaults force = false and an empty mutable map for the nullable params are
     * inherited by implementations, because Kotlin does not let overriding functions declare their
     * own defaults.
     */
    interface Presenter: PresenterInterface<IView> {

        /** 获取写卡状态 */
        fun getIccidStatus(iccid: String, slot: String)

        /** 获取写卡数据 */
        fun getWriteCardData(context:Context,simInfo: SimInfo,iccidStatus: IccidStatus,force: Boolean = false)

        /** 获取卡信息 */
        fun getInsertSimInfo(context:Context,iccidStatus: IccidStatus)

        /** 上报卡状态为已写入 */
        fun setCardStatusWrited(iccid: String, simInfo: SimInfo,iccidStatus: IccidStatus, miOrderId: String)

        /** 是否支持OTA2转换JDCU */
        fun isSupportOTA2ConvertJDCU(iccidStatus: IccidStatus):Boolean

        /**
         * 写入芯片数据并保存结果
         * @param simInfo 卡信息
         * @param cardType 芯片类型
         * @param writeData 写入数据
         */
        fun storeCardData(simInfo: SimInfo,cardType: SimCardType,simSlot: Int,writeData: Array<String>)

        /**
         * 检查是否已写卡
         * @param context 上下文
         * @param simInfo 卡信息
         */
        fun checkWriteCardStatusWrited(context:Context, iccidStatus: IccidStatus,simInfo: SimInfo)

        /**
         * 追踪写卡过程
         */
        fun trackWriteCardProgress(iccidStatus: IccidStatus,status: String,params: Map<String, Any?>? = mutableMapOf())

        /**
         * 写卡结果追踪
         */
        fun trackStoreDataResult(iccidStatus: IccidStatus,response: ESimResponse,params: Map<String, Any?>? = mutableMapOf())
    }

    /**
     * The callbacks receive raw MiResponse or ESimResponse objects, so the view reads the result
     * codes itself. In showStatusView, msg defaults to an empty string and may also be null.
     */
    interface View: IView {
        /** 设置写卡状态 */
        fun setIccidStatus(response: MiResponse<JsonObject>)

        /** 设置写卡数据 */
        fun setWriteCardData(simInfo: SimInfo, iccidStatus: IccidStatus,response: MiResponse<JsonObject>)

        /** 显示异常状态页面 */
        fun showStatusView(code: Int, msg: String? = "")

        /** 设置插入的卡信息 */
        fun setInsertSimInfo(simInfo: SimInfo)

        /** 跳转结果页 */
        fun gotoResultActivity(response: MiResponse<String>)

        /** 上报卡状态为已写入 */
        fun setCardStatusWritedResponse(response: MiResponse<String>)

        /**
         * 检查写卡状态是否为已写入的返回
         */
        fun checkWriteCardStatusWritedResult(simInfo: SimInfo, isCardWrited: Boolean)

        /**
         * 写入结果
         */
        fun storeCardDataResult(simInfo: SimInfo, cardType: SimCardType, response: ESimResponse)
    }
}
