/*
 * Marks the stored session's terms of use as not agreed, replaces their acknowledgement text, and
 * saves the session.
 */
package com.brivivio.zalratra.qadomain.usecases

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.SetUserSessionUseCase

class RevokeTermsOfUseAcknowledgedUseCase(
    private val setUserSessionUseCase: SetUserSessionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase
) {

    suspend operator fun invoke() {
        // Does nothing when no session is stored, and a session whose termsOfUses is null is saved
        // with it still null.
        getUserSessionUseCase()?.let { session ->
            setUserSessionUseCase(session.copy(
                termsOfUses = session.termsOfUses?.copy(
                    agree = false,
                    ackText = "Test Text after ToU force removed from debug"
                )
            ))
        }
    }
}
