/*
 * Exposes punch results as a SharedFlow, obtained through an operator invoke call.
 */
package com.brivivio.zalratra.punchv2.domain.usecase

import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import kotlinx.coroutines.flow.SharedFlow

interface GetPunchResultEventsUseCase {
    operator fun invoke(): SharedFlow<PunchResult>
}
