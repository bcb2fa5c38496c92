package cardreader

import android.content.Context
import android.os.Handler

/**
 * Glue between the reader screen and the Bluetooth reader SDK. Results go to [handler] as
 * Message.what: 1 read started, 0 success (obj = CardInfo2), -12..-1 errors, 20000002 progress.
 */
class CardReaderHelper(context: Context, private val handler: Handler) {
    private val appContext = context.applicationContext

    fun clearCardCache() {}

    fun connect(mac: String?): Boolean = false

    fun readWithTimeoutSeconds(seconds: Int) {
        handler.obtainMessage(1).sendToTarget()
        handler.obtainMessage(-1).sendToTarget()
    }

    fun close() {}
}
