/*
 * Emits the current user's saved signature and switches whenever the user session changes. With no
 * session it emits null; otherwise it follows the repository flow keyed by the session's personId.
 */
package com.brivivio.zalratra.signatureimpl.domain.usecase

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signatureimpl.data.repository.SignatureRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

internal class GetSavedSignatureUseCaseImpl(
    private val signatureRepository: SignatureRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : GetSavedSignatureUseCase {
    /**
     * transformLatest cancels the previous session's signature flow when a new session value
     * arrives, so values from the old flow stop after a switch or logout.
     */
    override fun invoke(): Flow<Base64Signature?> = getUserSessionUseCase.getUserSessionFlow().transformLatest { session ->
        emitAll(
            if (session == null) {
                flowOf(null)
            } else {
                signatureRepository.getSavedSignature(session.personId)
            },
        )
    }
}
