package com.brivivio.zalratra.termsandconditionsimpl.domain.usecase

import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.termsandconditionsapi.domain.usecase.AreTermsAndConditionsAcknowledgedUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Re-evaluated on every emission of the session flow, so collectors see the value change whenever
 * the session changes.
 */
class AreTermsAndConditionsAcknowledgedUseCaseImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : AreTermsAndConditionsAcknowledgedUseCase {

    // Without a session the terms count as acknowledged; with one, a missing answer counts as not acknowledged.
    override fun invoke(): Flow<Boolean> = getUserSessionUseCase.getUserSessionFlow().map { userSession ->
        userSession?.let { it.termsOfUses?.agree ?: false } ?: true
    }
}
