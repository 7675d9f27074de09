/*
 * Declares a no-argument function type that produces a SignatureAcknowledgement.
 */
package com.brivivio.zalratra.signature.domain.usecase

import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement

interface CreateSignatureAcknowledgementUseCase : () -> SignatureAcknowledgement
