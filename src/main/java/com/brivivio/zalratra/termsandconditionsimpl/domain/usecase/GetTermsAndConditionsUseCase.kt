/*
 * Builds the acknowledgement title and text from the current user session, or returns null when
 * there is no session or no terms.
 */
package com.brivivio.zalratra.termsandconditionsimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.TermsAndConditions
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class GetTermsAndConditionsUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {

    suspend operator fun invoke(): TermsAndConditions? {
        val userSession = getUserSessionUseCase()
        val terms = userSession?.termsOfUses ?: return null
        // Empty strings count as missing, so either value being empty also returns null.
        val ackTitle = terms.ackTitle.takeIf { !it.isNullOrEmpty() } ?: return null
        val ackText = terms.ackText.takeIf { !it.isNullOrEmpty() } ?: return null
        return TermsAndConditions(title = ackTitle, content = ackText)
    }
}
