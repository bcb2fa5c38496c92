package com.xiaomi.mimobile.authentication.util

import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Request protection with the app's key (appKey): the plain parameters are sent as they are plus
 * "timestamp"; the body is sent AES-GCM encrypted as "data" (Base64 of 12-byte IV + cipher text,
 * key = SHA-256 of appKey); "sign" is the hex HMAC-SHA256, keyed with appKey, of every other
 * field sorted by name and joined as k=v with '&'.
 */
object EncryptionAndSignUtil {

    @JvmStatic
    fun executeEncryptionAndSign(params: Map<String, Any?>?, body: Map<String, Any?>?): Map<String, Any?> {
        val appKey = MiAuthenticationSDK.manager.appKey
        val out = LinkedHashMap<String, Any?>()
        params?.forEach { (k, v) -> if (v != null) out[k] = v.toString() }
        out["timestamp"] = System.currentTimeMillis().toString()
        if (body != null) out["data"] = encrypt(JSONObject(body.filterValues { it != null }).toString(), appKey)
        out["sign"] = sign(out, appKey)
        return out
    }

    @JvmStatic
    fun sign(fields: Map<String, Any?>, appKey: String): String {
        val text = fields.filterKeys { it != "sign" }.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        val mac = Mac.getInstance("HmacSHA256")
        // an empty key (before init, or after checkNumber cleared it) signs with one zero byte
        mac.init(SecretKeySpec(if (appKey.isEmpty()) ByteArray(1) else appKey.toByteArray(), "HmacSHA256"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun encrypt(plain: String, appKey: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(appKey), GCMParameterSpec(128, iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(plain.toByteArray()))
    }

    @JvmStatic
    fun decrypt(data: String, appKey: String): String {
        val bytes = Base64.getDecoder().decode(data)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(appKey), GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }

    private fun key(appKey: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(appKey.toByteArray()).copyOf(16), "AES")
}
