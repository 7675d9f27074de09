package com.brivivio.zalratra.coredomain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Emits a new value every time the session flow emits, not just once.
 */
class IsTermsAndConditionsAcknowledgedUseCase(private val getUserSessionUseCase: GetUserSessionUseCase) {

    // Without a session the terms count as acknowledged; with one, only an explicit agreement does.
    operator fun invoke(): Flow<Boolean> =
        getUserSessionUseCase.getUserSessionFlow().map { userSession ->
            userSession?.let { it.termsOfUses?.agree ?: false } ?: true
        }
}
