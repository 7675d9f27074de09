/*
 * Function-typed contract that, when invoked, returns a Flow of legacy punch sender events.
 */
package com.brivivio.zalratra.punch.domain.usecase

import com.brivivio.zalratra.punch.domain.model.PunchSenderLegacyEvent
import kotlinx.coroutines.flow.Flow

interface GetPunchSenderEventsLegacyUseCase : () -> Flow<PunchSenderLegacyEvent>
