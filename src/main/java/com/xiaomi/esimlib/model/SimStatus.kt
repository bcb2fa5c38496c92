/*
 * Holds a card's activation flag and IMSI; toString prints both.
 */
package com.xiaomi.esimlib.model

data class SimStatus(
    var activated: Boolean,
    var imsi: String
)  {
    override fun toString(): String {
        return "activated=$activated, imsi=$imsi"
    }
}
