/*
 * Looks up one missed punch by id and maps it to the domain model using the current editable pay
 * period, re-emitting whenever either source emits.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.MissingPunch
import com.brivivio.zalratra.punch.domain.model.mapToDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetMissedPunchByIdUseCase(
    private val punchRepository: PunchRepository,
    private val getEditableActivityTimePeriodUseCase: GetEditableActivityTimePeriodUseCase,
) {
    operator fun invoke(id: Int): Flow<MissingPunch?> {
        // combine emits nothing until both flows have produced at least one value.
        return combine(
            punchRepository.getMissedPunchById(id),
            getEditableActivityTimePeriodUseCase(),
        ) { response, payPeriod ->
            if (response != null) {
                // A failed period result is rethrown by getOrThrow and ends this flow with that
                // error, since nothing here catches it.
                response.mapToDomain(payPeriod.getOrThrow())
            } else {
                // An unknown id yields null without reading the period, so a failed period is not
                // raised in that case.
                null
            }
        }
    }
}
