/*
 * Passes the add-punch repository's legacy punch-sender event stream through the public use case
 * interface, returning the same Flow and not mapping or filtering its events.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.model.PunchSenderLegacyEvent
import com.brivivio.zalratra.punch.domain.usecase.GetPunchSenderEventsLegacyUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import kotlinx.coroutines.flow.Flow

class GetPunchSenderEventsLegacyUseCaseImpl(
    private val addPunchRepository: AddPunchRepository
): GetPunchSenderEventsLegacyUseCase {
    override fun invoke(): Flow<PunchSenderLegacyEvent> {
        return addPunchRepository.punchSenderLegacyEvents
    }
}
