package com.xiaomi.esimlib.engine.phonebook

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.telephony.SubscriptionManager
import com.xiaomi.log.MiLogan

/**
 * Writes card data through the SIM's phone book (the ADN records of content://icc/adn): the data
 * goes in as one record, tagged PHONE_BOOK_TAG, on the subscription of the slot being written.
 */
class MiPhoneBookService private constructor() {

    private var context: Context? = null
    private var subId = -1

    fun initPhoneBook(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @SuppressLint("MissingPermission")
    private fun subscription(slotId: Int) = runCatching {
        (context?.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager)
            ?.getActiveSubscriptionInfoForSimSlotIndex(slotId)
    }.getOrNull()

    /** Finds the slot's subscription; false when the slot holds no active SIM. */
    fun prepare(slotId: Int): Boolean {
        subId = subscription(slotId)?.subscriptionId ?: -1
        MiLogan.v("$TAG prepare slot:$slotId subId:$subId")
        return subId != -1
    }

    /** Stores the data as a phone-book record on the prepared SIM; true when the SIM took it. */
    fun storeData(data: String): Boolean {
        val resolver = context?.contentResolver ?: return false
        if (subId == -1) return false
        val values = ContentValues().apply {
            put("tag", PHONE_BOOK_TAG)
            put("number", data)
        }
        return runCatching { resolver.insert(Uri.parse("content://icc/adn/subId/$subId"), values) }
            .onFailure { MiLogan.v("$TAG storeData failed:$it") }
            .getOrNull() != null
    }

    @SuppressLint("MissingPermission")
    fun getIccid(slotId: Int): String? = subscription(slotId)?.iccId

    companion object {
        private const val TAG = "MiPhoneBookService"
        const val PHONE_BOOK_TAG = "MIWRITE"
        val manager: MiPhoneBookService by lazy { MiPhoneBookService() }
    }
}
