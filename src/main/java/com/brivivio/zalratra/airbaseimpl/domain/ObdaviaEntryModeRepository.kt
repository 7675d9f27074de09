/*
 * A suspending contract that reads the current entry mode and records that the screen was shown.
 */
package com.brivivio.zalratra.airbaseimpl.domain

interface ObdaviaEntryModeRepository {

    suspend fun getEntryMode(): ObdaviaEntryMode

    suspend fun setScreenShown()
}
