/*
 * Saves a drawn signature bitmap for the signed-in person through the onboarding repository, after
 * PNG compression and Base64 encoding, and returns that person's id.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import android.graphics.Bitmap
import android.util.Base64

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.onboardingdata.models.storage.SignatureData
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

import java.io.ByteArrayOutputStream

class SaveSignatureUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    suspend operator fun invoke(signature: Bitmap): String? {
        // With no session or no personId, nothing is saved and null is returned.
        val personId = getUserSessionUseCase()?.personId ?: return null

        onboardingRepository.saveSignature(
            SignatureData(
                signature = Base64Signature(signature.asBase64()),
                personId = personId,
            )
        )
        return personId
    }

    private fun Bitmap.asBase64(): String {
        val outputStream = ByteArrayOutputStream()
        // PNG is lossless, so quality 90 has no effect.
        this.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
        val byteArray: ByteArray = outputStream.toByteArray()
        // Base64.DEFAULT wraps the output with line breaks, and these end up in the stored string.
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

}
