/*
 * Picks the legacy or V2 punch-sender event stream, depending on the async-punch flag, and turns
 * its events into the home module's PunchSenderEvent, dropping any event that has no counterpart.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import com.brivivio.zalratra.homeimpl.domain.model.PunchSenderEvent
import com.brivivio.zalratra.punch.domain.model.PunchSenderLegacyEvent
import com.brivivio.zalratra.punch.domain.usecase.GetPunchSenderEventsLegacyUseCase
import com.brivivio.zalratra.punchv2.domain.model.PunchSenderV2Event
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchSenderEventsV2UseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class GetPunchSenderEventsUseCase(
    val getPunchSenderEventsLegacyUseCase: GetPunchSenderEventsLegacyUseCase,
    val getPunchSenderEventsV2UseCase: GetPunchSenderEventsV2UseCase,
    val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase
) {
    /**
     * The flag is read once per call, so the returned flow keeps its source even if the flag
     * changes later; call invoke again to follow a switch.
     */
    suspend operator fun invoke(): Flow<PunchSenderEvent> =
        if (isAsyncPunchEnabledUseCase()) {
            getPunchSenderEventsV2UseCase()
        } else {
            getPunchSenderEventsLegacyUseCase()
        }.mapNotNull {
            // Matching is by equality against the four outcomes both sources share; any other
            // value maps to null, and mapNotNull removes it from the stream.
            when (it) {
                PunchSenderV2Event.Success, PunchSenderLegacyEvent.Success -> PunchSenderEvent.Success
                PunchSenderV2Event.Retry, PunchSenderLegacyEvent.Retry -> PunchSenderEvent.Retry
                PunchSenderV2Event.Failed, PunchSenderLegacyEvent.Failed -> PunchSenderEvent.Failed
                PunchSenderV2Event.Skipped, PunchSenderLegacyEvent.Skipped -> PunchSenderEvent.Skipped
                else -> null
            }
        }
}
