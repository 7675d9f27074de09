/*
 * Declares three settings operations: fetching settings as a Result, reading stored settings as a
 * nullable value, and storing settings.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSettingsDto
import kotlin.Result

interface CommonSettingsRepository {
    /**
     * isMockedDataEnabled defaults to false, so callers may pass only forceRefresh.
     */
    suspend fun getSettings(
        forceRefresh: Boolean,
        isMockedDataEnabled: Boolean = false
    ): Result<CommonSettingsDto>

    suspend fun getStoredSettings(): CommonSettingsDto?

    suspend fun storeSettings(commonSettingsDto: CommonSettingsDto)
}
