package com.brivivio.zalratra.airbaseimpl.domain

import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute

interface ObdaviaSessionManager {

    fun getInitialisedTimestamp(): Long

    /**
     * Nullable: callers must handle having no current route.
     */
    fun getCurrentRoute(): ObdaviaRoute?

    fun initialize(route: ObdaviaRoute)

    fun clear()
}
