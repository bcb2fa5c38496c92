package base

import android.app.Application

/**
 * The application base of the app; MiMobileApplication builds on it.
 */
open class BaseApplication : Application()
