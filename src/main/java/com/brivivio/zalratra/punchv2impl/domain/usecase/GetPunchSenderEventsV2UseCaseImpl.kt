/*
 * Exposes the add-punch repository's stream of punch sender events as this use case's result,
 * unchanged.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.PunchSenderV2Event
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchSenderEventsV2UseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchRepository
import kotlinx.coroutines.flow.Flow

class GetPunchSenderEventsV2UseCaseImpl(
    private val addPunchRepository: AddPunchRepository,
) : GetPunchSenderEventsV2UseCase {
    /**
     * Each call hands back the repository's flow property itself, with no mapping or filtering
     * applied.
     */
    override fun invoke(): Flow<PunchSenderV2Event> = addPunchRepository.punchSenderV2Events
}
