package cardreader

import android.content.Context
import android.os.Handler
import bluetooth.reader.BtReaderDriver2
import bluetooth.reader.CardCallback
import bluetooth.reader.CardReader
import bluetooth.reader.ReaderServerManager
import bluetooth.reader.RetryPolicy
import com.renletro.reader.AuthClient
import com.renletro.reader.ManagerInfo
import com.renletro.reader.ReaderServerInfo
import com.xiaomi.log.MiLogan
import java.io.IOException

/**
 * Glue between the reader screen and the Bluetooth reader SDK ([BtReaderDriver2]). Results go to
 * [handler] as Message.what: 1 read started, 0 success (obj = [CardInfo2]), -12..-1 errors,
 * 20000002 progress (arg1 = the SDK's state).
 *
 * The reader account and the addresses of the manager, preset and auth hosts are read from the
 * shared preferences [SETTINGS]; the manager host falls back to ReaderServerManager's own.
 */
class CardReaderHelper(context: Context, private val handler: Handler) {
    companion object {
        const val TAG = "CardReaderHelper"
        const val SETTINGS = "card_reader_settings"
        const val MSG_PROGRESS = 20000002
        private const val MAX_ATTEMPTS = 3
    }

    private val serverManager = ReaderServerManager.getOrCreate(context.applicationContext)
    private val managerInfo: ManagerInfo
    private val driver: BtReaderDriver2

    @Volatile
    private var card: card.CardInfo2? = null

    init {
        val prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
        val defaults = serverManager.managerInfo
        managerInfo = ManagerInfo()
            .host(prefs.getString("manager_host", null) ?: defaults.host())
            .port(prefs.getInt("manager_port", defaults.port()))
            .accessAccount(prefs.getString("account", "") ?: "")
            .accessPassword(prefs.getString("password", "") ?: "")
            .key(prefs.getString("key", "") ?: "")
            .appid(prefs.getString("appid", "") ?: "")
            .authorise(prefs.getBoolean("authorise", true))
        val presetHost = prefs.getString("preset_host", null)
        if (presetHost != null) {
            managerInfo.preferServer(ReaderServerInfo().host(presetHost)
                .port(prefs.getInt("preset_port", 0)).mport(prefs.getInt("preset_mport", 0)))
        } else {
            defaults.preferServers().forEach { managerInfo.preferServer(it) }
        }
        prefs.getString("auth_host", null)?.let { host ->
            AuthClient.authHosts[host] = prefs.getString("auth_address", "") ?: ""
            AuthClient.authPort = prefs.getInt("auth_port", 80)
        }
        val callback = object : CardCallback {
            override fun onRawData(baseInfo: ByteArray?) {}
            override fun onPhoto(photo: ByteArray?) {}
            override fun onCardInfo(info: card.CardInfo2) {
                card = info
            }

            override fun reportDuration(millis: Long) {
                MiLogan.d(TAG, "server exchange took $millis ms")
            }
        }
        val progress = CardReader { state -> handler.obtainMessage(MSG_PROGRESS, state, 0).sendToTarget() }
        driver = BtReaderDriver2(prefs.getString("user_code", "") ?: "", callback, progress,
            RetryPolicy { attempt -> attempt <= MAX_ATTEMPTS }, managerInfo)
    }

    /** Forgets the last card and the reader's cached data. */
    fun clearCardCache() {
        card = null
        driver.cachedData = null
        driver.dataReady = false
    }

    /** Connects the reader with this Bluetooth address; blocks until it answers or fails. */
    fun connect(mac: String?): Boolean {
        if (mac.isNullOrEmpty()) return false
        return driver.connectSession(mac) == 0
    }

    /** Reads the card on the connected reader, waiting at most [seconds]; the result goes to the handler. */
    fun readWithTimeoutSeconds(seconds: Int) {
        handler.obtainMessage(1).sendToTarget()
        if (serverManager.serverList.isEmpty()) {
            serverManager.fetchServers()
        }
        managerInfo.theSetServer(ArrayList(serverManager.serverList.filterIsInstance<ReaderServerInfo>()))
        val code = try {
            driver.runWithTimeout(seconds * 1000L)
        } catch (e: IOException) {
            -1
        }
        val info = card
        if (code == 0 && info != null) {
            val validity = info.validPeriod ?: info.period ?: ""
            handler.obtainMessage(0, CardInfo2(info.name ?: info.chineseName ?: "", info.cardNo ?: "", validity))
                .sendToTarget()
        } else {
            MiLogan.d(TAG, "read failed: $code")
            handler.obtainMessage(if (code in -12..-1) code else -7).sendToTarget()
        }
    }

    fun close() {
        driver.closeSession()
    }
}
