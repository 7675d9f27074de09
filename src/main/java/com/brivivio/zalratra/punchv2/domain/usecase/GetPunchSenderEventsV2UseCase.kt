/*
 * Invoking this function-typed use case yields a flow of punch sender events.
 */
package com.brivivio.zalratra.punchv2.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.PunchSenderV2Event
import kotlinx.coroutines.flow.Flow

interface GetPunchSenderEventsV2UseCase : () -> Flow<PunchSenderV2Event>
