package com.brivivio.zalratra.signatureimpl.domain.usecase

import com.brivivio.zalratra.coredomain.usecases.error.DomainError

/**
 * Error for when agreement is not accepted and no text is provided.
 */
internal data object SignatureAgreementTextMissingError : DomainError()
