package com.brivivio.zalratra.airbaseimpl.domain

/**
 * Contract for loading the Obdavia user ahead of use and discarding it.
 */
interface ObdaviaPreFetchRepository {

    /**
     * Pre-fetches the Obdavia user.
     */
    suspend fun prefetchObdaviaUser()

    /**
     * Clears the Obdavia user data.
     */
    fun clear()
}
