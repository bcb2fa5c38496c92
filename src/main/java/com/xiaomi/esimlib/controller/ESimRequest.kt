/*
 * Bundles a request's configuration, action and mutable parameter map. toString prints each
 * parameter on its own line and shows the aid entry as a hex string, so that entry must hold a
 * ByteArray or the cast throws.
 */
package com.xiaomi.esimlib.controller

import com.xiaomi.esimlib.proxy.IESimInterface
import com.xiaomi.esimlib.util.HexUtil

/**
 * @description: eSim 请求
 */
data class ESimRequest(val eSimConfig: IESimInterface, val action: ESimAction, var params: Map<String, Any>) {

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        for ((key, value) in params.entries) {
            var s: Any = value
            if (key == ESimRequestParams.KEY_AID) {
                s = HexUtil.bytesToHexString(value as ByteArray)!!
            }
            stringBuilder.append("\nkey:$key value:$s")
        }
        return " ESimRequest toString: eSimConfig:${eSimConfig.tag()}" +
                "\n action:$action\n params:$stringBuilder"
    }
}
