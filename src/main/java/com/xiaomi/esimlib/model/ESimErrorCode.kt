/*
 * Holds the two-byte card status words, such as 0x9000 for success, alongside the library's own
 * codes for its steps, plus errorMap, which turns either kind of code into a Chinese message.
 * Callers compare a response status against these constants or look it up in the map.
 */
package com.xiaomi.esimlib.model

class ESimErrorCode {
    companion object {
        /// <summary>
        /// 成功
        /// </summary>
        const val SUCCESS = 0x9000
        /// <summary>
        /// Lc长度不符合要求
        /// </summary>
        const val LENGTH_ERROR = 0x6700
        /// <summary>
        /// 参数 P1/P2错误
        /// </summary>
        const val PARA_ERROR = 0x6A86
        /// <summary>
        /// 系统忙Busy
        /// </summary>
        const val BUSY_ERROR = 0x0
        /// <summary>
        /// 码号不存在
        /// </summary>
        const val IMSI_ERROR = 0x6A82
        /// <summary>
        /// slot中已经有编号
        /// </summary>
        const val STORE_ON_USING = 0x6B00
        /// <summary>
        /// 当前正在使用，无法删除
        /// </summary>
        const val DELETE_ON_USING = 0x6800
        /// <summary>
        /// 校验MAC错误
        /// </summary>
        const val MAC_ERROR = 0x6989
        /// <summary>
        /// 长度不足（长度不正确。）
        /// </summary>
        const val BIT_COUNT_ERROR = 0x6F00
        /// <summary>
        /// 指令执行异常
        /// </summary>
        const val CMD_EXEC_EXCEPTION = 0x6f01
        /// <summary>
        /// 预置SP码号没有权限删除
        /// </summary>
        const val DELETE_ON_PRESET = 0x6982

        /**
         * Keyed by the raw code, so a caller holding a status such as 0x6A82 looks it up directly,
         * and a code absent from the map gives null from get. The MI_ constants used here are
         * declared further down, which works because const vals are compile-time constants.
         */
        val errorMap: Map<Int, String> =
            mapOf(
                SUCCESS to "正确执行",
                LENGTH_ERROR to "Lc长度错误",
                PARA_ERROR to "参数 P1/P2不正确",
                IMSI_ERROR to "码号不存在",
                STORE_ON_USING to "选择的Slot中已经有码号",
                DELETE_ON_USING to "当前正在使用,无法删除",
                MAC_ERROR to "校验MAC失败",
                BIT_COUNT_ERROR to "指令数据位数不对",
                CMD_EXEC_EXCEPTION to "指令执行异常",
                DELETE_ON_PRESET to "预置码号不可以删除",
                BUSY_ERROR to "因OS繁忙，指令未到达eSim卡",
                //mi code part

                MI_SUCCESS to "电话本写卡成功",
                MI_PHONE_BOOK_PREPARE_ERROR to "电话本初始化失败",
                MI_PHONE_BOOK_STORE_DATA_ERROR to "电话本写数据失败",
                MI_APDU_DATA_EMPTY to "数据指令为空",
                MI_ESIM_ENGINE_INIT_FAILURE to "写卡引擎初始化失败"
            )

        /**
         * Apart from MI_SUCCESS, the library-side codes are negative, keeping them apart from the
         * card's two-byte status words; the -1xx codes cover the phone book steps and the -2xx
         * codes cover the command data and engine setup.
         */
        const val MI_SUCCESS = 0

        const val MI_PHONE_BOOK_PREPARE_ERROR = -101 // 电话本准备错误，执行结果返回错误

        const val MI_PHONE_BOOK_STORE_DATA_ERROR = -102 // 电话本存数据错误

        /**
         * In errorMap this code is paired with the message for an empty data command.
         */
        const val MI_APDU_DATA_EMPTY = -201

        const val MI_ESIM_ENGINE_INIT_FAILURE = -202 // 写卡引擎初始化失败

    }
}
