/*
 * Emits whether the punch sync banner should show. A 30-second ticker restarts collection of the
 * last offline sync time, and each time emitted maps to true while it is under 15 minutes old.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.base.tickerFlow
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class ShouldShowPunchSyncBannerUseCase(private val repository: PunchRepository) {
    operator fun invoke(): Flow<Boolean> = tickerFlow(30.seconds)
        .transformLatest {
            // For example, a sync 14 minutes old gives true, and one 16 minutes old gives false.
            emitAll(repository.getLastOfflinePunchSync())
        }
        .map {
            // Show the banner while the last offline punch sync is less than 15 minutes old.
            getNow() - it < 15.minutes
        }
}
