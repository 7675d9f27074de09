/*
 * Declares the signature data operations: fetching and accepting the agreement as Result values,
 * saving a signature, and observing a saved signature by its key as a Flow.
 */
package com.brivivio.zalratra.signatureimpl.data.repository

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.signatureimpl.data.dto.SignatureAgreementDto
import com.brivivio.zalratra.signatureimpl.data.storage.SignatureData
import kotlinx.coroutines.flow.Flow

internal interface SignatureRepository {
    suspend fun getSignatureAgreement(): Result<SignatureAgreementDto>
    suspend fun acceptSignatureAgreement(): Result<Unit>
    fun getSavedSignature(uniqueKey: String): Flow<Base64Signature?>
    suspend fun saveSignature(signatureData: SignatureData)
}
