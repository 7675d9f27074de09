package com.brivivio.zalratra.airbaseimpl

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.defaults.DefaultReactHost
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaReactNativeHost

abstract class ObdaviaApplication : Application(), ReactApplication {

    override val reactNativeHost: ReactNativeHost by lazy {
        ObdaviaReactNativeHost(application = this)
    }

    /**
     * Reading this creates the host and, through it, reactNativeHost; callers that must not start
     * React use getReactHostSafely.
     */
    override val reactHost: ReactHost
        get() = _reactHost.value

    /**
     * Created lazily, so [ReactHost] is only initialized the first time it is needed.
     */
    private val _reactHost = lazy {
        DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)
    }

    /**
     * Returns [ReactHost] only if the lazy property was already initialized,
     * without forcing its initialization.
     */
    internal fun getReactHostSafely(): ReactHost? = if (_reactHost.isInitialized()) {
        _reactHost.value
    } else {
        // Null means reactHost has not been read yet in this process.
        null
    }
}
