package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.base.extensions.minusOffset
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.coredata.model.RefreshLiteSettingsResponseDto
import com.brivivio.zalratra.coredata.model.UserContextStorageKeys
import com.brivivio.zalratra.coredata.model.UserContextStorageKeysFor
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.storage.Storage
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.datetime.Instant
import retrofit2.Response

class UserSessionRepositoryImpl(
    private val timeProvider: TimeProvider,
    private val userContextStorage: Storage<UserContextStorageKeys>,
) : UserSessionRepository {

    /**
     * The user context is refreshed when forced, when no last update is stored,
     * or when the stored last update is older than the configured cache hours.
     */
    private suspend fun shouldUpdateUserContext(refreshLiteSettings: RefreshLiteSettingsResponseDto): Boolean {
        // A forced refresh skips the storage read entirely.
        if (refreshLiteSettings.forceUserContextRefresh) {
            return true
        }

        val lastUpdate = userContextStorage.value<Instant>(UserContextStorageKeysFor.UserContextLastUpdate)

        // With no stored last update the result is true, so refresh happens. For example, a last
        // update at 10:00 with 4 cache hours expires at 14:00, and only a time after 14:00
        // triggers refresh.
        return lastUpdate
            ?.plus(refreshLiteSettings.userContextCacheHours.toDuration(DurationUnit.HOURS))
            ?.let { expiration -> expiration < timeProvider.instant }
            ?: true
    }

    private suspend fun invalidateUserContext() {
        // Clearing the timestamp makes the next shouldUpdateUserContext call return true.
        userContextStorage.store<Instant?>(UserContextStorageKeysFor.UserContextLastUpdate, null)
    }

    override fun getUserChangedFlow(): Flow<UserSessionEntity> {
        return getUserSessionFlow()
            .filterNotNull()
            .filter { it.employeeId != null && it.companyCode != null }
            .distinctUntilChangedBy { it.employeeId + it.companyCode }
    }

    private suspend fun getUserSessionIdLoggerAttribute(): LogAttribute.UserId {
        fun String?.orUndefined(): String {
            return this ?: "-"
        }

        // Missing parts show as "-", giving "-/-" when no session exists.
        val userId = "${getUserSession()?.companyCode.orUndefined()}/${getUserSession()?.employeeId.orUndefined()}"
        return LogAttribute.UserId(mapOf("userId" to userId))
    }

    private fun isInEmergencyMode(response: Response<*>) =
        response.headers()["X-Pcty-EM-Status"]?.equalsIgnoreCase("ON") == true

    private fun Long.isLessThanOneMinuteOld(): Boolean {
        return this < timeProvider.minusOffset(1.minutes).now()
    }
}
