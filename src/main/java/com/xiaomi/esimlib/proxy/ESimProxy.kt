/*
 * Wraps one IESimInterface implementation and forwards every card operation (status, identifiers,
 * activation, phone-book preparation, data storage) to it unchanged. It also acts as an
 * IESimCallBack, so it can stand in as the error callback when the caller supplies none. Instances
 * are built by ESimUtil around the implementation chosen for a card type.
 */
package com.xiaomi.esimlib.proxy

import com.xiaomi.esimlib.controller.ESimResponse
import com.xiaomi.esimlib.controller.ESimWriteCardEnum
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SerialNumRandom
import com.xiaomi.esimlib.model.SimStatus
import com.xiaomi.log.MiLogan

/**
 * @Description : esim proxy 代理
 */

class ESimProxy(private val mProxy: IESimInterface) : IESimInterface, IESimCallBack {

    companion object {
        private const val TAG = "ESim-ESimProxy"
    }

    override fun enableSimCard(slot: Int, cardId: Int): Boolean {
        return mProxy.enableSimCard(slot, cardId)
    }

    override fun disableSimCard(slot: Int, cardId: Int): Boolean {
        return mProxy.disableSimCard(slot, cardId)
    }

    override fun getSimStatus(slot: Int): SimStatus? {
        return mProxy.getSimStatus(slot)
    }

    override fun supportWriteCardList(): List<ESimWriteCardEnum> {
        return mProxy.supportWriteCardList()
    }

    override fun getMid(slot: Int): String? {
        return mProxy.getMid(slot)
    }

    override fun getIccId(slot: Int): String? {
        return mProxy.getIccId(slot)
    }

    override fun getIMSI(slot: Int): String? {
        return mProxy.getIMSI(slot)
    }

    override fun getSerialNumRandom(slot: Int): SerialNumRandom? {
        return mProxy.getSerialNumRandom(slot)
    }

    override fun getSimCardType(): SimCardType {
        return mProxy.getSimCardType()
    }

    /**
     * Returns a fixed literal rather than mProxy.tag(), so log lines tagged through this method
     * name the proxy and not the wrapped implementation.
     */
    override fun tag(): String {
        return "ESim-ESimProxy"
    }

    /**
     * Only writes the error to the log under the wrapped implementation's tag, putting method
     * name, error code and message on separate lines; it does not rethrow or forward anywhere
     * else.
     */
    override fun onError(methodName: String, errorCode: Int, message: String) {
        MiLogan.e(mProxy.tag(), "method:$methodName\n errorCode:$errorCode\n message:$message")
    }

    override fun getVersionNumber(slot: Int): Int {
        return mProxy.getVersionNumber(slot)
    }

    override fun preparePhoneBook(slot: Int): Boolean {
        return mProxy.preparePhoneBook(slot)
    }

    override fun storePreData(slot: Int, data: Array<String>): Boolean {
       return  mProxy.storePreData(slot, data)
    }

    override fun setESimErrorCallBack(back: IESimCallBack?) {
        // A null callback is replaced by this proxy, so the implementation always receives a
        // non-null callback and errors still end up in the log instead of being dropped.
        if (null == back) {
            mProxy.setESimErrorCallBack(this)
        } else {
            mProxy.setESimErrorCallBack(back)
        }
    }

    override fun storeData(slot: Int, data: Array<String>): ESimResponse {
        return mProxy.storeData(slot, data)
    }
}
