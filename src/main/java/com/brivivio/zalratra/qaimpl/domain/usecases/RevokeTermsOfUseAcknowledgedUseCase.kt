/*
 * Reads the user session, copies it with its terms-of-use record set to agree = false and a fixed
 * debug text, and writes the copy back.
 */
package com.brivivio.zalratra.qaimpl.domain.usecases

import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase

public class RevokeTermsOfUseAcknowledgedUseCase(
    private val setUserSessionUseCase: SetUserSessionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase
) {
    public suspend operator fun invoke() {
        val userSession = getUserSessionUseCase()

        // With no session nothing is written; if the session's terms record is null, the copy
        // keeps it null and is still written back.
        userSession?.let {
            val updatedUserSession = userSession.copy(
                termsOfUses = userSession.termsOfUses
                    ?.copy(
                        ackText = "Test Text after ToU force removed from debug",
                        agree = false
                    )
            )

            setUserSessionUseCase(updatedUserSession)
        }

    }
}
