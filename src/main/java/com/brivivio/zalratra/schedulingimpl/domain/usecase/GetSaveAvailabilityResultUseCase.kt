/*
 * Reports save outcomes as a plain Flow of Result<Unit> rather than a StateFlow, so no current
 * value is promised.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import kotlinx.coroutines.flow.Flow

interface GetSaveAvailabilityResultUseCase {
    val saveAvailabilityResult: Flow<Result<Unit>>
}
