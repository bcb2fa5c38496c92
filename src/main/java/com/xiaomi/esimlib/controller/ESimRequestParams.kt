/*
 * Defines the string keys shared by callers and ESimRequest's params map; the aid key expects a
 * ByteArray value.
 */
package com.xiaomi.esimlib.controller

/**
 * @description: ESimRequest的参数
 */

class ESimRequestParams  {
    companion object {
        const val KEY_SLOT_ID = "slot_id"
        // ByteArray
        const val KEY_AID = "aid"
        const val KEY_COMMAND = "command"
        // 电话本卡数据
        const val KEY_PHONE_BOOK_CARD_DATA = "phone_book_card_data"
        const val KEY_APUD_LIST = "apdu_list"

    }
}
