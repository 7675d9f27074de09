/*
 * Stores a signature bitmap as a Base64 PNG string keyed by the session's person id, then returns
 * that id. It returns null and saves nothing when there is no session or no person id.
 */
package com.brivivio.zalratra.signatureimpl.domain.usecase

import android.graphics.Bitmap
import android.util.Base64

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.signatureimpl.data.repository.SignatureRepository
import com.brivivio.zalratra.signatureimpl.data.storage.SignatureData

import java.io.ByteArrayOutputStream

internal class SaveSignatureUseCase(
    private val signatureRepository: SignatureRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {

    suspend operator fun invoke(signature: Bitmap): String? {
        val session = getUserSessionUseCase() ?: return null
        val personId = session.personId ?: return null

        signatureRepository.saveSignature(
            SignatureData(
                signature = Base64Signature(signature.toBase64()),
                uniqueKey = personId,
            )
        )

        // A blank person id is still used as the storage key, but the caller gets null.
        return personId.takeIf { it.isNotBlank() }
    }

    /**
     * PNG is lossless, so the quality value 90 is ignored, and NO_WRAP keeps the Base64 text free
     * of line breaks.
     */
    private fun Bitmap.toBase64(): String = with(ByteArrayOutputStream()) {
        compress(Bitmap.CompressFormat.PNG, 90, this)
        Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
    }

}
