package com.brivivio.zalratra.signatureimpl.domain.usecase

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase

internal class CreateSignatureAcknowledgementUseCaseImpl(
    private val timeProvider: TimeProvider,
) : CreateSignatureAcknowledgementUseCase {
    /**
     * The raw date value is always null and the IP address is a constant literal, not a device
     * lookup.
     */
    override fun invoke(): SignatureAcknowledgement {
        return SignatureAcknowledgement(
            date = timeProvider.instant,
            rawDateValue = null,
            ipAddress = "[[IPAddress]]"
        )
    }
}
