/*
 * Reads the acknowledgement title and text from the stored session's terms of use, and returns
 * them together or null.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSessionRepository

class FetchTermsAndConditionsUseCase(
    private val userSessionRepository: UserSessionRepository,
) {
    suspend operator fun invoke(): TermsAndConditions? {
        val userSession = userSessionRepository.getUserSession()
        // takeIf maps empty strings to null, so a title "Terms" with text "" gives null.
        val ackTitle = userSession?.termsOfUses?.ackTitle?.takeIf { it.isNotEmpty() }
        val ackText = userSession?.termsOfUses?.ackText?.takeIf { it.isNotEmpty() }
        return if (ackTitle != null && ackText != null) {
            TermsAndConditions(
                ackTitle,
                ackText,
            )
        } else {
            null
        }
    }
}
