/*
 * Emits whether the offline punch sync banner should show. transformLatest cancels a pending timer
 * when a newer sync time arrives, and distinctUntilChanged drops repeated values.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

import kotlin.time.Duration.Companion.minutes

class ShouldShowPunchSyncBannerUseCase(
    private val repository: AddPunchRepository,
    private val timeProvider: TimeProvider,
) {
    operator fun invoke(): Flow<Boolean> = repository.lastOfflinePunchSync
        .transformLatest { syncTime ->
            // Show the banner until 15 minutes after the last sync
            emitAll(flow {
                // For a sync 5 minutes ago, 10 minutes remain, so true is emitted now and false
                // after 10 minutes. For a sync 20 minutes ago, the delay is negative, so only
                // false is emitted.
                val delayFor = syncTime + 15.minutes - timeProvider.instant
                if (delayFor.isPositive()) emit(true)

                delay(delayFor)
                emit(false)
            })
        }.distinctUntilChanged()
}
