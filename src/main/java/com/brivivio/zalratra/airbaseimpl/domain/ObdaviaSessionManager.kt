/*
 * A session-state contract: a timestamp, a nullable current route, initialize taking a route, and
 * clear.
 */
package com.brivivio.zalratra.airbaseimpl.domain

import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute

interface ObdaviaSessionManager {

    val initialisedTimestamp: Long

    val currentRoute: ObdaviaRoute?

    fun initialize(route: ObdaviaRoute)

    fun clear()
}
