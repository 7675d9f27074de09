/*
 * Exposes the saved Base64Signature as a Flow whose values may be null.
 */
package com.brivivio.zalratra.signature.domain.usecase

import com.brivivio.zalratra.base.extensions.Base64Signature

import kotlinx.coroutines.flow.Flow

interface GetSavedSignatureUseCase {
    operator fun invoke(): Flow<Base64Signature?>
}
