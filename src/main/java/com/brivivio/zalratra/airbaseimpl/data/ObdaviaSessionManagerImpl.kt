/*
 * Keeps the route of the current Obdavia session and the moment it began, taken from
 * TimeProvider.now. initialize sets both values, and clear resets them to null and 0.
 */
package com.brivivio.zalratra.airbaseimpl.data

import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaSessionManager
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute

/**
 * Implementation of ObdaviaSessionManager.
 * Holds the current route and the time of initialization.
 */
internal class ObdaviaSessionManagerImpl(
    private val timeProvider: TimeProvider,
) : ObdaviaSessionManager {

    override var currentRoute: ObdaviaRoute? = null
        private set

    /**
     * 0 marks a cleared or never-initialized session. Unlike currentRoute, this value can also be
     * set from outside the class.
     */
    override var initialisedTimestamp: Long = 0L

    override fun initialize(route: ObdaviaRoute) {
        // Calling initialize again overwrites the previous route and time with no clear in
        // between.
        initialisedTimestamp = timeProvider.now()
        currentRoute = route
        Logger.debug(
            "ObdaviaSessionManager#initialize called with route: ${route.javaClass.simpleName}",
            LogCategory.Obdavia
        )
    }

    override fun clear() {
        initialisedTimestamp = 0L
        currentRoute = null
        Logger.debug("ObdaviaSessionManager cleared", LogCategory.Obdavia)
    }
}
