/*
 * Turns each last offline punch sync time into a banner flag that stays true for fifteen minutes
 * after that sync and then turns false.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.Flow

class ShouldShowPunchSyncBannerUseCase(
    private val repository: AddPunchRepository,
    private val timeProvider: TimeProvider
) {

    /**
     * flatMapLatest cancels any pending wait when a newer sync time arrives, so only the latest
     * sync drives the banner.
     */
    operator fun invoke(): Flow<Boolean> = repository.lastOfflinePunchSync
        .flatMapLatest { lastSync ->
            flow {
                // For example, a sync at 10:00 checked at 10:05 leaves ten minutes, so true is
                // emitted now and false ten minutes later.
                val timeToSync = lastSync
                    .plus(EXPECTED_UPDATE_TIME_MINUTES.toDuration(DurationUnit.MINUTES))
                    .minus(timeProvider.instant)

                // Show while the last sync is less than X minutes old.
                if (timeToSync.isPositive()) {
                    emit(true)
                }

                // Update when time is reached.
                delay(timeToSync)
                // A non-positive time makes delay return at once, so an old sync emits only false.
                emit(false)
            }
        }.distinctUntilChanged()

    private companion object {
        private const val EXPECTED_UPDATE_TIME_MINUTES = 15
    }
}
