package initializer

import android.app.Application
import com.xiaomi.esimlib.util.DeviceIdCacheManagerUtils
import device.OAIDUtils
import deviceutil.DeviceIdUtil
import deviceutil.PhoneInfoUtil

/** Starts the SDK's helpers once the host application is known: it caches the device ids. */
object AppInitializer {
    @JvmStatic
    fun init(app: Application) {
        DeviceIdCacheManagerUtils.manager.imeiMd5 = DeviceIdUtil.digest(PhoneInfoUtil.getImei(app))
        DeviceIdCacheManagerUtils.manager.oaId = OAIDUtils.getOAID(app)
    }
}
