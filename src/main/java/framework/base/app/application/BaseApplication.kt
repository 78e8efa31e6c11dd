package framework.base.app.application

import android.app.Application

/**
 * The application base that VpnApp builds on.
 */
open class BaseApplication : Application()
